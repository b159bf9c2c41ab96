/*
 * Supplies the objects for AppComponent's graph from one Application passed in at construction.
 * The Application is the Context binding, and Resources, Prefs, CustomToast and the android_id
 * lookup are derived from it, while md5 is derived from android_id. Most helpers are built with a
 * plain constructor. The billing bindings are chained so that InAppPurchaseHelper and
 * BillingClientWrapper receive the same BillingStream. Every method is @Singleton, so each result
 * is made once per component.
 */
package com.ps.viewer.common.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.notifications.CampaignUtils;
import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.roomdb.RoomDbUtil;
import com.ps.viewer.common.utils.AlternateAppUtils;
import com.ps.viewer.common.utils.AppUpdateUtil;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.GSONUtil;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.SdCardUtils;
import com.ps.viewer.common.utils.Toast.CustomToast;
import com.ps.viewer.common.utils.ads.AdUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.InitAdModels;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.common.utils.ads.RewardAdsUtil;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.finance.BillingStream;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.storagechanges.StorageChangesUtil;

import dagger.Module;
import dagger.Provides;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class AppModule {

    /**
     * Kept for the Context binding and passed straight to BillingClientWrapper.getInstance and
     * AppOpenAdManager.
     */
    public Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        // The Application, not an Activity, backs every Context in the graph, so injected objects
        // can hold it for the whole process without keeping a screen alive.
        return application;
    }

    @Provides
    @Singleton
    public Resources provideResources() {
        // Calls provideContext directly rather than taking a Context parameter; both routes give
        // the same Application.
        return provideContext().getResources();
    }

    @Provides
    @Singleton
    @Named("md5")
    public String provideMd5Hash(@Named("android_id") String mAndroidId) {
        String md5 = "";
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform's default charset. Only NoSuchAlgorithmException is
            // caught, so a null android_id makes this line throw NullPointerException out of the
            // method.
            md.update(mAndroidId.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int b : digest) {
                // two hex digits per byte
                String hex = Integer.toHexString(b & 0xFF);
                // Pads single-digit values such as 0x0A (hex "a") to "0a", so the 16 digest bytes
                // always give 32 characters.
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // thrown when the MD5 algorithm is unavailable
            Log.i("TAG", "e.printStackTrace()");
        }
        // Still the empty string when MD5 is unavailable, since md5 is only reassigned after the
        // whole digest is built.
        return md5;
    }

    @Provides
    @Named("android_id")
    @Singleton
    public String provideAndroidId(Context context) {
        // Reads the device's ANDROID_ID from secure settings through the application's content
        // resolver; the md5 binding hashes this value.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Provides
    @Singleton
    public DateFormat provideDateFormat() {
        // The pattern gives two-digit day, month and year separated by colons, then 24-hour time;
        // the default locale is read once, when this singleton is made.
        return new SimpleDateFormat("dd:MM:yy HH:mm:ss", Locale .getDefault());
    }

    @Provides
    @Singleton
    public FirebaseUtil provideFirebaseUtil() {
        return new FirebaseUtil();
    }

    @Provides
    @Singleton
    public SdCardUtils provideSdCardUtils() {
        return new SdCardUtils();
    }

    @Provides
    @Singleton
    public AdRequest provideAdRequest(@Named("md5") String md5) {
        // Builds a request with no extra options set; every class that injects AdRequest shares
        // this one object.
        return new AdRequest.Builder()
                .build();
    }

    @Provides
    @Singleton
    public BanAdsUtil provideBanAdsUtil() {
        return new BanAdsUtil();
    }

    @Provides
    @Singleton
    public IsShowAdUtil provideIsShowAdUtil() {
        return new IsShowAdUtil();
    }

    @Provides
    @Singleton
    public AdmobInterstitialAdsUtil provideAdmobInterstitialAdsUtil() {
        return new AdmobInterstitialAdsUtil();
    }

    @Provides
    @Singleton
    public FbAdsUtil provideFbAdsUtil() {
        return new FbAdsUtil();
    }

    @Provides
    @Singleton
    public AppUpdateUtil provideAppUpdateUtil() {
        return new AppUpdateUtil();
    }

    @Provides
    @Singleton
    public AlternateAppUtils provideAlternateAppUtils() {
        return new AlternateAppUtils();
    }

    @Provides
    @Singleton
    public RemoteConfigUtil provideRemoteConfigUtil() {
        return new RemoteConfigUtil();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    public CampaignUtils provideCampaignUtils() {
        return new CampaignUtils();
    }

    @Provides
    @Singleton
    public NotificationUtils provideNotificationUtils() {
        return new NotificationUtils();
    }

    @Provides
    @Singleton
    public RemoteConfig provideRemoteConfig() {
        return new RemoteConfig();
    }

    @Provides
    @Singleton
    public GSONUtil provideGSONUtil() {
        return new GSONUtil();
    }

    @Provides
    @Singleton
    public DialogUtils provideDialogUtils() {
        return new DialogUtils();
    }

    @Provides
    @Singleton
    public InAppPurchaseHelper provideInAppPurchaseHelper(BillingClientWrapper billingClientWrapper,
                                                   BillingStream billingStream) {
        // Dagger resolves both arguments from the providers below, and the @Singleton
        // BillingStream means this helper and the wrapper get the same stream.
        return new InAppPurchaseHelper(billingClientWrapper, billingStream);
    }

    @Provides
    @Singleton
    public BillingClientWrapper provideBillingClientWrapper(BillingStream billingStream) {
        // Obtained through getInstance with the Application and the shared stream rather than
        // through a constructor.
        return BillingClientWrapper.getInstance(application, billingStream);
    }

    @Provides
    @Singleton
    public BillingStream provideBillingStream() {
        return new BillingStream();
    }

    @Provides
    @Singleton
    public Prefs providePrefs(Context context) {
        return new Prefs(context);
    }

    @Provides
    @Singleton
    public RoomDbUtil provideRoomDbUtil() {
        return new RoomDbUtil();
    }

    @Provides
    @Singleton
    public FirebaseDatabase provideFirebaseDatabase() {
        // Returns the default Firebase app's database; provideFirebaseStorage below does the same
        // for storage.
        return FirebaseDatabase.getInstance();
    }

    @Provides
    @Singleton
    public FirebaseStorage provideFirebaseStorage() {
        return FirebaseStorage.getInstance();
    }

    @Provides
    @Singleton
    public CustomToast provideCustomToast(Context context) {
        return new CustomToast(context);
    }

    @Provides
    @Singleton
    public FunctionUtils provideFunctionUtils() {
        // Logs at most once per component, since the @Singleton scope runs this method only on the
        // first request.
        LogUtil.d("tag", "tag");
        return new FunctionUtils();
    }

    @Provides
    @Singleton
    public RewardAdsUtil provideRewardAdsUtil() {
        return new RewardAdsUtil();
    }

    @Provides
    @Singleton
    public InitAdModels provideInitAdModels() {
        return new InitAdModels();
    }

    @Provides
    @Singleton
    public NativeAdsUtil provideNativeAdsUtil() {
        return new NativeAdsUtil();
    }

    @Provides
    @Singleton
    public AppOpenAdManager provideAppOpenAdManager() {
        return new AppOpenAdManager(application);
    }

    @Provides
    @Singleton
    public StorageChangesUtil provideStorageChangesUtil(){
        return new StorageChangesUtil();
    }

    @Provides
    @Singleton
    public AdUtils getAdsUtil() {
        // Dagger goes by the @Provides annotation, not the method name, so this get-prefixed
        // method is still the AdUtils binding.
        return new AdUtils();
    }
}
