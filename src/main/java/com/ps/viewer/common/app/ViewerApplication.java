package com.ps.viewer.common.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.cache.StringDataCache;
import com.ps.viewer.common.di.AppComponent;
import com.ps.viewer.common.di.AppModule;
import com.ps.viewer.common.di.DaggerAppComponent;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.ads.BanAdsUtil;

import javax.inject.Inject;

/**
 * The application. onCreate builds the app component, injects the application, creates the
 * preference-backed caches and registers the lifecycle handler, so all of these exist before
 * any activity starts.
 */
public class ViewerApplication extends Application {

    public static final String TAG = ViewerApplication.class.getSimpleName();

    public static ViewerApplication instance;
    public static AppComponent appComponent;

    @Inject
    Prefs prefs;
    @Inject
    BanAdsUtil banAdsUtil;

    /**
     * Created on first use and kept for the life of the process.
     */
    public RequestQueue requestQueue;
    /**
     * The last result of NetworkUtil.isNetworkAvailable.
     */
    public boolean networkAvailable;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        appComponent.injectViewerApplication(this);

        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.setExtFilesCache(new StringDataCache(this, "extFilesCache"));
        cacheManager.setFileDocIdCache(new StringDataCache(this, "fileDocIdCache"));
        cacheManager.setRecentCache(new StringDataCache(this, "recentCache"));
        cacheManager.setThumbnailCache(new StringDataCache(this, "thumbnailCache"));
        cacheManager.setFolderCache(new StringDataCache(this, "folderCache"));

        registerActivityLifecycleCallbacks(new ViewerLifeCycleHandler());
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static ViewerApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public Prefs getPrefs() {
        return prefs;
    }

    /**
     * Storage permission is asked only below Android 11; from there on files come through the
     * system file picker (scoped storage).
     */
    public boolean isPermissionCheckRequired() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The tag lets a caller cancel its requests with cancelAll(tag); an empty tag becomes TAG.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    /**
     * Starts the mobile ads SDK; called by AdUtils once it is injected.
     */
    public void initAds() {
        MobileAds.initialize(this);
    }
}
