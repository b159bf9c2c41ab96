/*
 * Defines a Volley GET request for a resolved path that runs at IMMEDIATE priority. It parses the
 * response body as a JSON object and caches the result for at least 10 seconds through
 * ImageRequest.buildCacheEntry.
 */
package com.ps.viewer.common.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ps.viewer.common.utils.ViewerUrl;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonRequest extends Request<JSONObject> {

    public final Response.Listener<JSONObject> listener;

    public JsonRequest(String path, Response.Listener<JSONObject> l, Response.ErrorListener e) {
        super(Method.GET, ViewerUrl.resolveUrl(path), e);

        // A 5000 ms timeout with one retry; with multiplier 1 the retry waits 10000 ms.
        setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));

        listener = l;
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }

    private static final int CACHE_TTL = 1000 * 10; // 10 secs

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse r) {
        final byte[] data = r.data;
        try {
            // An empty body is treated as a parse error before any charset or JSON work.
            if (data.length == 0)
                return Response.error(new ParseError());

            final String jsonString = new String(data, HttpHeaderParser.parseCharset(r.headers));
            final JSONTokener tokener = new JSONTokener(jsonString);
            // Skips any text before the first newline. If the body has no newline, the position is
            // unchanged and parsing starts at the beginning.
            tokener.skipTo('\n');

            final Object json = tokener.nextValue();

            // A bare JSON string is taken as a server error message and becomes the VolleyError's
            // message.
            return json instanceof String
                    ? Response.error(new VolleyError((String) json))
                    : Response.success((JSONObject) json, ImageRequest.buildCacheEntry(r, CACHE_TTL));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public void deliverResponse(JSONObject jsonObject) {
        listener.onResponse(jsonObject);
    }
}
