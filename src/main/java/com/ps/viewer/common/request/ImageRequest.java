/*
 * Defines a Volley GET request that downloads one page image for a token and decodes it into a
 * Bitmap whose longer side fits the device's GL maximum texture size, then hands it to a listener.
 * MAX_TEXTURE_SIZE is computed once, when the class loads, by briefly creating an offscreen EGL
 * context. buildCacheEntry is also used by JsonRequest, and it always yields a cache entry that is
 * still valid. It does this when the server headers give none or give one that has expired.
 */
package com.ps.viewer.common.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ps.viewer.common.utils.ViewerUrl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class ImageRequest extends Request<Bitmap> {

    public final Response.Listener<Bitmap> listener;

    public ImageRequest(String token, int page, int fitWidth, Response.Listener<Bitmap> l, Response.ErrorListener e) {
        super(Method.GET, buildImageUrl(token, page, fitWidth), e);

        // Volley's backoff adds timeout times multiplier on each retry, so the timeouts go 1000,
        // 3000, then 9000 ms over the two retries.
        setRetryPolicy(new DefaultRetryPolicy(1000, 2, 2));

        listener = l;
    }

    /**
     * Evaluated once per process by the static initialiser, on whichever thread first loads this
     * class.
     */
    public static final int MAX_TEXTURE_SIZE = queryMaxTextureSize();

    /**
     * Uses a 64x64 pbuffer so GL can be queried without a window. Any EGL or GL failure, EGL
     * missing included, gives the 2048 floor.
     */
    public static int queryMaxTextureSize() {
        EGLDisplay display = null;
        EGLConfig[] configs = new EGLConfig[1];
        int[] configSpec;
        int[] version = new int[2];
        int[] attributes;
        EGLSurface surface;
        EGLContext context;
        int[] maxSize = new int[1];

        try {
            final EGL10 egl = (EGL10) EGLContext.getEGL();
            // init display
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            if (display == null || display == EGL10.EGL_NO_DISPLAY)
                throw new RuntimeException("eglGetDisplay failed");
            if (!egl.eglInitialize(display, version))
                throw new RuntimeException("eglInitialize failed");
            int[] num_config = new int[1];

            // config
            configSpec = new int[]{
                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE
            };
            if (!egl.eglChooseConfig(display, configSpec, configs, 1, num_config) ||
                    num_config[0] <= 0)
                throw new RuntimeException("eglChooseConfig failed");

            // context
            context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
            if (context == null || context == EGL10.EGL_NO_CONTEXT)
                throw new RuntimeException("eglCreateContext failed");

            // surface
            attributes = new int[]{EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE};
            surface = egl.eglCreatePbufferSurface(display, configs[0], attributes);
            if (surface == null || surface == EGL10.EGL_NO_SURFACE)
                throw new RuntimeException("eglCreatePbufferSurface failed");
            // Bind the context to its display before doing anything else
            if (!egl.eglMakeCurrent(display, surface, surface, context))
                throw new RuntimeException("eglMakeCurrent failed");

            // get max size
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

            // Cleanup
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);

        } catch (Throwable t) {
            // Terminating the display also frees a context or surface made before the failure.
            if (display != null)
                ((EGL10) EGLContext.getEGL()).eglTerminate(display);
            return 2048;
        }

        // The 2048 floor also applies when GL reports a smaller limit.
        return Math.max(2048, maxSize[0]);
    }

    /**
     * One hour in milliseconds, the minimum lifetime given to image cache entries.
     */
    private static final int CACHE_TTL = 1000 * 60 * 60;

    /**
     * Decodes in two passes: a bounds-only pass to read dimensions, then a real decode using
     * power-of-two subsampling plus density scaling.
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int dataOffset, int dataLength, int reqSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, dataOffset, dataLength, options);

        final int maxDimension = Math.max(options.outWidth, options.outHeight);
        int inSampleSize = 1;
        // Halves until the longer side is under twice reqSize; for example, 10000 px with reqSize
        // 4096 stops at inSampleSize 2, leaving 5000.
        while (maxDimension / inSampleSize >= reqSize * 2)
            inSampleSize *= 2;

        final int inDensity = maxDimension / inSampleSize;
        // Continuing the example, 5000 exceeds 4096, so density scaling shrinks it by 4096/5000 to
        // about 4096. If the bounds pass fails, the dimensions are -1, so neither branch applies
        // and the final decode returns null.
        if (inDensity > reqSize) {
            // rounded up so the scaled result never exceeds reqSize
            options.inDensity = (maxDimension + inSampleSize - 1) / inSampleSize;
            options.inTargetDensity = reqSize;
            options.inScaled = true;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;

        // Below Android N the 16-bit RGB_565 format halves memory per pixel, and dithering softens
        // the banding it causes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
        }

        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, dataOffset, dataLength, options);
        if (bitmap != null) {
            // Clearing the density stops later drawing from rescaling the bitmap by screen
            // density.
            bitmap.setDensity(Bitmap.DENSITY_NONE);
        }
        return bitmap;
    }

    public static Response<Bitmap> toBitmapResponse(NetworkResponse networkResponse) {
        byte[] rawData = networkResponse.data;
        Bitmap bitmap = decodeSampledBitmap(rawData, 0, rawData.length, MAX_TEXTURE_SIZE);

        // A null decode, meaning undecodable bytes, becomes a ParseError rather than a null
        // success.
        return bitmap == null
                ? Response.error(new ParseError(networkResponse))
                : Response.success(
                        bitmap,
                        buildCacheEntry(networkResponse, CACHE_TTL));
    }

    /**
     * Volley's header parser returns null when the response forbids caching, for example with
     * no-cache or no-store. A fresh entry built from the body and headers then lives for ttl
     * milliseconds. An existing entry that has expired is extended by the same amount, and a valid
     * one keeps the server's timings.
     */
    public static Cache.Entry buildCacheEntry(NetworkResponse response, int ttl) {
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        long now = System.currentTimeMillis();

        if (entry == null) {
            entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = response.headers.get("ETag");

            entry.ttl = now + ttl;
            entry.softTtl = now + ttl;

            entry.serverDate = now;

            entry.responseHeaders = response.headers;

        } else if (entry.isExpired()) {
            entry.ttl = now + ttl;
            entry.softTtl = now + ttl;
        }
        return entry;
    }

    /**
     * Only the token is URI-encoded; page and width are integers and are appended as they are.
     */
    public static String buildImageUrl(String token, int page, int fitWidth) {
        return ViewerUrl.resolveUrl("img" +
                "?id=" + Uri.encode(token) +
                "&page=" + page +
                "&w=" + fitWidth +
                "&webp=true");
    }

    /**
     * Public and mutable so callers can change the priority before the request is queued;
     * getPriority reads it on each call.
     */
    public Priority priority = Priority.NORMAL;

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Response<Bitmap> parseNetworkResponse(NetworkResponse r) {
        // Catching Throwable also turns errors raised while decoding large images, such as running
        // out of memory, into a ParseError instead of letting them escape.
        try {
            return toBitmapResponse(r);
        } catch (Throwable t) {
            return Response.error(new ParseError(t));
        }
    }

    @Override
    public void deliverResponse(Bitmap bitmap) {
        listener.onResponse(bitmap);
    }
}
