/*
 * Bundles the values for one file: an id, a PDF Uri, an expiry value, a page count and a maximum
 * page width. It can also carry a JSONException, so a failure travels in the same object as the
 * values it affects.
 */
package com.ps.viewer.common.modals;

import android.net.Uri;

import org.json.JSONException;

public class FileParamJSONObject {

    private String id;
    /**
     * Only id is private; this field and the ones below are package-private, so code in this
     * package can also set them directly.
     */
    Uri pdf;
    JSONException jsonException;
    long expires;
    int pageCount;
    int maxPageWidth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Uri getPdf() {
        return pdf;
    }

    public void setPdf(Uri pdf) {
        this.pdf = pdf;
    }

    public JSONException getJsonException() {
        return jsonException;
    }

    public void setJsonException(JSONException jsonException) {
        this.jsonException = jsonException;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getMaxPageWidth() {
        return maxPageWidth;
    }

    public void setMaxPageWidth(int maxPageWidth) {
        this.maxPageWidth = maxPageWidth;
    }
}
