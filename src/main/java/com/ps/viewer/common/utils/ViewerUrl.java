/*
 * Resolves a possibly relative URL against the base viewer URL held in the app preferences and
 * returns the ASCII form. It returns null for null or empty input, or when the base or the
 * resolution can't be parsed.
 */
package com.ps.viewer.common.utils;

import com.ps.viewer.common.app.ViewerApplication;

import java.net.URI;
import java.net.URISyntaxException;

public class ViewerUrl {


    public static String resolveUrl(String url) {
        String newUrl = null;
        if (url != null && !url.isEmpty()) {
            try {
                // Standard URI resolution applies: an absolute url replaces the base, and a
                // relative one like "a/b" replaces the last segment of the base path.
                newUrl = new URI(ViewerApplication.getInstance().getPrefs().getViewerUrl()).resolve(url).toASCIIString();

            } catch (IllegalArgumentException e) {
                FabricUtil.logException(e);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else
        {
            return null;
        }
        return newUrl;
    }

}
