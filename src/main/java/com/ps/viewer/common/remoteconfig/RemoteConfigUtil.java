/*
 * Keeps one process-wide FirebaseRemoteConfig behind static getters. The first call to
 * getRemoteConfig creates the instance, registers the XML defaults asynchronously, then runs setup
 * to set the minimum fetch interval from the refreshHoursRemoteConfig key. That first call can
 * come from any getter, the constructor or setup. Constructing an instance injects its fields and
 * triggers the same setup. fetchNewConfigFromServer then fetches and activates server values and
 * reports whether they changed to analytics, or reports a failure to FabricUtil.
 */
package com.ps.viewer.common.remoteconfig;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;

import javax.inject.Inject;

public class RemoteConfigUtil {

    @Inject
    Prefs prefs;

    @Inject
    RemoteConfig remoteConfig;


    public static final String TAG = "RemoteConfigUtil";
    /**
     * Shared by every instance and every static caller, and assigned only inside getRemoteConfig.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;



    /**
     * Injection comes first so the fields are set before anything else runs, then the shared
     * instance is created if no earlier call made it.
     */
    public RemoteConfigUtil() {
        ViewerApplication.getAppComponent().injectRemoteConfigUtil(this);

        getRemoteConfig();
    }

    /**
     * Each typed getter goes through getRemoteConfig, so it also performs the lazy setup when it
     * happens to be the first caller.
     */
    public static boolean getBoolean(String key) {
        boolean value = getRemoteConfig().getBoolean(key);
        LogUtil.d("remoteConfig", "value:" + value);
        return value;
    }

    /**
     * Synchronized so concurrent first callers create and configure the shared instance only once.
     * The lock is reentrant, and setup calls back in here on the same thread.
     */
    public static synchronized FirebaseRemoteConfig getRemoteConfig() {
        LogUtil.d(TAG,"getRemoteConfigObject() start" );
        if (firebaseRemoteConfig == null) {
            LogUtil.d(TAG,"getRemoteConfigObject() mFirebaseRemoteConfig null" );
            LogUtil.log(TAG,"2. mFirebaseRemoteConfig is null");
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Setting defaults is asynchronous, so values read straight after the first setup may
            // not reflect the XML defaults yet; the listeners only log the outcome.
            firebaseRemoteConfig.setDefaultsAsync((R.xml.remote_config_defaults))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            LogUtil.d(TAG,"setDefaultsAsync onSuccess" );
                            LogUtil.d(TAG,"onSuccess");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogUtil.d(TAG,"setDefaultsAsync onFailure" );
                            LogUtil.d(TAG,"onFailure");
                            if (e != null) {
                                LogUtil.d(TAG,"onFailure"+e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    });
            // Must run after the field is assigned. setup reads through getRemoteConfig(), and
            // the non-null field stops that nested call from initialising again and recursing.
            setup();
        }
        LogUtil.d(TAG,"getRemoteConfigObject() end" );
        return firebaseRemoteConfig;
    }


    public static long getLong(String key) {
        long value = getRemoteConfig().getLong(key);
        LogUtil.d("remoteConfig", "value:" + value);
        return value;
    }

    public static String getString(String key) {
        String value = getRemoteConfig().getString(key);
        LogUtil.d("remoteConfig", "value:" + value);
        return value;
    }



    /**
     * Only getRemoteConfig calls this in the code shown, after it has assigned the field, so the
     * nested getLong and getRemoteConfig calls return the existing instance.
     */
    public static void setup() {
        LogUtil.d(TAG,"setup() start");
        // The key holds hours and the setting takes seconds, so 12 hours becomes 12 * 60 * 60 =
        // 43200 seconds between allowed fetches.
        long cacheExpiration = getLong("refreshHoursRemoteConfig") * 60 * 60;//seconds

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();
        getRemoteConfig().setConfigSettingsAsync(configSettings);
        LogUtil.d(TAG,"setup() end");

    }

    /**
     * The listener is registered with the activity, so its callback is tied to that activity's
     * lifecycle rather than running after the activity has gone.
     */
    public void fetchNewConfigFromServer(Activity activity) {
        LogUtil.d(TAG,"4. setup  fetchNewConfigFromServer(): start");
        // fetch new values from server
        getRemoteConfig().fetchAndActivate()
                .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        LogUtil.d(TAG,"5.fetchAndActivate(): onComplete()");
                        Boolean isUpdated = null;
                        if (task.isSuccessful()) {

                            LogUtil.d(TAG,"5.fetchAndActivate(): onComplete() : task success");
                            // The result is true only when the fetch activated values that differ
                            // from those already active, which drives the Updated or NotUpdated
                            // analytics label.
                            isUpdated = task.getResult();
                            if(isUpdated){
                                LogUtil.d(TAG,"5.fetchAndActivate(): onComplete() : task success : updated");
                                LogAnalyticsEvents.logRemoteConfig("Updated");
                            } else {
                                LogUtil.d(TAG,"5.fetchAndActivate(): onComplete() : task success :not updated");
                                LogAnalyticsEvents.logRemoteConfig("NotUpdated");
                            }

                            LogUtil.d(TAG,"6. isUpdated:" + isUpdated);

                        } else {

                            // A failed fetch is only logged and reported; values already active
                            // stay in use and no retry happens here.
                            LogUtil.d(TAG,"5.fetchAndActivate(): onComplete() : task failure");
                            FabricUtil.logText(TAG + " : fetchNewConfigFromServer : task unsuccessful");
                        }
                    }
                });
        LogUtil.d(TAG,"4. setup  fetchNewConfigFromServer(): end");
    }




}
