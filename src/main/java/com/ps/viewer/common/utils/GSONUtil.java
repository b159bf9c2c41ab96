package com.ps.viewer.common.utils;

import com.google.gson.Gson;
import com.ps.viewer.common.app.ViewerApplication;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Reads JSON files bundled in the app's assets and parses JSON with the shared Gson.
 */
public class GSONUtil {

    @Inject
    Gson gson;

    public GSONUtil() {
        ViewerApplication.getAppComponent().injectGSONUtil(this);
    }

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public String readAssetJson(String fileName) {
        try (InputStream inputStream = ViewerApplication.getAppContext().getAssets().open(fileName)) {
            return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            FabricUtil.logException(e);
            return null;
        }
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
