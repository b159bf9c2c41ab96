/*
 * Builds and holds one app-wide object graph and fills already constructed objects from it.
 * Builder takes an AppModule, the private constructor runs initialize, and initialize wraps one
 * AppModule factory per dependency in DoubleCheck. Each provider therefore creates its object on
 * its first get() and returns that same object on every later get() for this component. Each
 * AppComponent inject method forwards to a populate method, which calls get() on the providers the
 * target class needs, passes each result to that class's MembersInjector helpers, and returns the
 * target. For subclasses of BaseActivity, BaseAdsUtil or BaseFragment, the populate method makes
 * the parent's injector calls first and the subclass's own calls after them. All objects filled by
 * one component share the same Prefs, RemoteConfig, FunctionUtils and other instances.
 */
package com.ps.viewer.common.di;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.ps.viewer.common.Promo.OtherAppsHorGridRecycler;
import com.ps.viewer.common.Promo.OtherAppsHorGridRecycler_MembersInjector;
import com.ps.viewer.common.Promo.PromoView;
import com.ps.viewer.common.Promo.PromoView_MembersInjector;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.app.ViewerApplication_MembersInjector;
import com.ps.viewer.common.modals.Promo;
import com.ps.viewer.common.modals.PromoUtils;
import com.ps.viewer.common.modals.PromoUtils_MembersInjector;
import com.ps.viewer.common.modals.Promo_MembersInjector;
import com.ps.viewer.common.notifications.CampaignUtils;
import com.ps.viewer.common.notifications.CampaignUtils_MembersInjector;
import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.notifications.NotificationUtils_MembersInjector;
import com.ps.viewer.common.notifications.service.ViewerMessageListenerService;
import com.ps.viewer.common.notifications.service.ViewerMessageListenerService_MembersInjector;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil_MembersInjector;
import com.ps.viewer.common.roomdb.RoomDbUtil;
import com.ps.viewer.common.utils.AlternateAppUtils;
import com.ps.viewer.common.utils.AlternateAppUtils_MembersInjector;
import com.ps.viewer.common.utils.AppUpdateUtil;
import com.ps.viewer.common.utils.AppUpdateUtil_MembersInjector;
import com.ps.viewer.common.utils.DatabaseRefUtil;
import com.ps.viewer.common.utils.DatabaseRefUtil_MembersInjector;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.DialogUtils_MembersInjector;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FbAdsUtil_MembersInjector;
import com.ps.viewer.common.utils.FileFilter;
import com.ps.viewer.common.utils.FileFilter_MembersInjector;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FirebaseUtil_MembersInjector;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.FunctionUtils_MembersInjector;
import com.ps.viewer.common.utils.GSONUtil;
import com.ps.viewer.common.utils.GSONUtil_MembersInjector;
import com.ps.viewer.common.utils.GetMatchingFilesUtil;
import com.ps.viewer.common.utils.GetMatchingFilesUtil_MembersInjector;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.IsShowAdUtil_MembersInjector;
import com.ps.viewer.common.utils.PrintSavePNGUtils;
import com.ps.viewer.common.utils.PrintSavePNGUtils_MembersInjector;
import com.ps.viewer.common.utils.SaveFileForFuture;
import com.ps.viewer.common.utils.SaveFileForFuture_MembersInjector;
import com.ps.viewer.common.utils.SdCardUtils;
import com.ps.viewer.common.utils.SdCardUtils_MembersInjector;
import com.ps.viewer.common.utils.SplashAnimationUtils;
import com.ps.viewer.common.utils.SplashAnimationUtils_MembersInjector;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil_MembersInjector;
import com.ps.viewer.common.utils.ads.AdUtils;
import com.ps.viewer.common.utils.ads.AdUtils_MembersInjector;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil_MembersInjector;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.common.utils.ads.AppOpenAdManager_MembersInjector;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil_MembersInjector;
import com.ps.viewer.common.utils.ads.BaseAdsUtil;
import com.ps.viewer.common.utils.ads.BaseAdsUtil_MembersInjector;
import com.ps.viewer.common.utils.ads.InitAdModels;
import com.ps.viewer.common.utils.ads.InitAdModels_MembersInjector;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.common.utils.ads.RewardAdsUtil;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.finance.BillingClientWrapper_MembersInjector;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper_MembersInjector;
import com.ps.viewer.framework.helper.views.FileInfoView;
import com.ps.viewer.framework.helper.views.FileInfoView_MembersInjector;
import com.ps.viewer.framework.view.activity.AnswerActivity;
import com.ps.viewer.framework.view.activity.AnswerActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.BaseActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.MainActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.MyPngPreviewActivity;
import com.ps.viewer.framework.view.activity.MyPngPreviewActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.framework.view.activity.MyPngsActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.PermissionActivity;
import com.ps.viewer.framework.view.activity.PermissionActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity_MembersInjector;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity_MembersInjector;
import com.ps.viewer.framework.view.adapters.InfoAdapter;
import com.ps.viewer.framework.view.adapters.InfoAdapter_MembersInjector;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;
import com.ps.viewer.framework.view.fragments.AllDocsFragment_MembersInjector;
import com.ps.viewer.framework.view.fragments.BaseFragment;
import com.ps.viewer.framework.view.fragments.BaseFragment_MembersInjector;
import com.ps.viewer.framework.view.fragments.FilesViewFragment;
import com.ps.viewer.framework.view.fragments.FoldersViewFragment;
import com.ps.viewer.framework.view.fragments.FoldersViewFragment_MembersInjector;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment_MembersInjector;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler_MembersInjector;
import com.ps.viewer.internalstorage.FileChooserActivity;
import com.ps.viewer.internalstorage.FileChooserActivity_MembersInjector;
import com.ps.viewer.storagechanges.AllDocFragStorageChanges;
import com.ps.viewer.storagechanges.AllDocFragStorageChanges_MembersInjector;
import com.ps.viewer.storagechanges.AllFilesAppDocGridRecycler;
import com.ps.viewer.storagechanges.AllFilesAppDocGridRecycler_MembersInjector;
import com.ps.viewer.storagechanges.StorageChangesUtil;
import com.ps.viewer.storagechanges.StorageChangesUtil_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent and is created only through builder(), because the constructor is
 * private. Each component built this way owns its own set of memoized providers, so two components
 * never share instances.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * First provider assigned in initialize, because the Prefs and android-id factories are handed
   * this provider when they are created. Its Context is also passed directly to BanAdsUtil and
   * AppUpdateUtil.
   */
  public Provider<Context> appContextProvider;

  /**
   * Passed to more targets than any other provider, and getPrefs returns its object. The Prefs
   * factory is given appContextProvider, so the first get() here can also trigger creation of the
   * app Context.
   */
  public Provider<Prefs> prefsProvider;

  public Provider<BanAdsUtil> banAdsUtilProvider;

  /**
   * Declared without a type argument, so get() on it yields Object. In this class it is only
   * handed to the factory behind md5Provider.
   */
  public Provider androidIdProvider;

  /**
   * Also declared without a type argument. In this class it is only handed to the AdRequest
   * factory, linking the android-id, md5 and AdRequest providers into one chain.
   */
  public Provider md5Provider;

  /**
   * The one AdRequest handed to the ad utilities, FileInfoView, ViewerSplashActivity and
   * ShowEpsActivity. Because it is memoized, a later get() returns the first AdRequest without
   * touching the md5 or android-id providers again.
   */
  public Provider<AdRequest> adRequestProvider;

  public Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Reaches every BaseAdsUtil subtype through BaseAdsUtil_MembersInjector, and FunctionUtils
   * through its own setter.
   */
  public Provider<InitAdModels> initAdModelsProvider;

  /**
   * The most shared helper after Prefs. FunctionUtils also has its own populate method, which
   * takes RemoteConfig, Prefs, FirebaseUtil, Gson, AdRequest and InitAdModels from this same
   * component. AllFilesAppDocGridRecycler receives this instance through two different injector
   * calls.
   */
  public Provider<FunctionUtils> functionUtilsProvider;

  public Provider<FirebaseUtil> firebaseUtilProvider;

  /**
   * Holds the raw Gson object. GSONUtil, which is given this Gson in populateGSONUtil, is held
   * separately by gsonUtilProvider.
   */
  public Provider<Gson> gsonProvider;

  public Provider<AdmobInterstitialAdsUtil> admobInterstitialAdsUtilProvider;

  public Provider<FbAdsUtil> fbAdsUtilProvider;

  public Provider<DialogUtils> dialogUtilsProvider;

  /**
   * Declared without a type argument. The same provider is handed to both the billing-wrapper
   * factory and the in-app-purchase factory, so both read one memoized object.
   */
  public Provider billingStreamProvider;

  /**
   * Declared without a type argument. In this class it is only handed to the InAppPurchaseHelper
   * factory.
   */
  public Provider billingWrapperProvider;

  /**
   * Created by its factory from billingWrapperProvider and billingStreamProvider. Its object is
   * injected into MainActivity, AnswerActivity, ViewerSplashActivity, ShowEpsActivity and both
   * grid recyclers.
   */
  public Provider<InAppPurchaseHelper> inAppPurchaseHelperProvider;

  public Provider<NotificationUtils> notificationUtilsProvider;

  public Provider<SdCardUtils> sdCardUtilsProvider;

  public Provider<StorageChangesUtil> storageChangesUtilProvider;

  public Provider<AppOpenAdManager> appOpenAdManagerProvider;

  public Provider<RemoteConfigUtil> remoteConfigUtilProvider;

  public Provider<NativeAdsUtil> nativeAdsUtilProvider;

  /**
   * Supplies one Resources object to FbAdsUtil, NotificationUtils, AlternateAppUtils,
   * AppUpdateUtil, DialogUtils, CampaignUtils and the recycler and storage-change classes.
   */
  public Provider<Resources> resourcesProvider;

  /**
   * Read only in populateFirebaseUtil, as is firebaseStorageProvider below.
   */
  public Provider<FirebaseDatabase> firebaseDatabaseProvider;

  public Provider<FirebaseStorage> firebaseStorageProvider;

  /**
   * Read only in populateShowEpsActivity, as is rewardAdsUtilProvider.
   */
  public Provider<RoomDbUtil> roomDbUtilProvider;

  public Provider<RewardAdsUtil> rewardAdsUtilProvider;

  /**
   * Read only in populateInitAdModels and populatePromoUtils.
   */
  public Provider<GSONUtil> gsonUtilProvider;

  /**
   * Read only by the FileChooserActivity, MyPngsActivity and MyPngPreviewActivity populate
   * methods.
   */
  public Provider<IsShowAdUtil> isShowAdUtilProvider;

  public Provider<CampaignUtils> campaignUtilsProvider;

  /**
   * Read only by populateDatabaseRefUtil and populateAppUpdateUtil.
   */
  public Provider<AlternateAppUtils> alternateAppUtilsProvider;

  /**
   * Refers back to this same object.
   */
  public final DaggerAppComponent component = this;

  /**
   * initialize runs before the object is returned, so every provider field is non-null by the time
   * builder().build() hands the component to a caller.
   */
  private DaggerAppComponent(AppModule appModuleParam) {

    initialize(appModuleParam);
  }

  /**
   * A fresh Builder with no module set; build() fails until appModule is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The first get() on gsonProvider creates the Gson. Every later GSONUtil filled by this
   * component gets that same Gson.
   */
  public final GSONUtil populateGSONUtil(GSONUtil instance) {
    GSONUtil_MembersInjector.setGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * The six get() calls run in order, and each may trigger first-time creation of its object
   * through its AppModule factory. The FirebaseUtil passed here is the same one later filled by
   * populateFirebaseUtil if that object is passed to injectFirebaseUtil.
   */
  public final FunctionUtils populateFunctionUtils(FunctionUtils instance) {
    FunctionUtils_MembersInjector.setRemoteConfig(instance, remoteConfigProvider.get());
    FunctionUtils_MembersInjector.setPrefs(instance, prefsProvider.get());
    FunctionUtils_MembersInjector.setFirebaseUtil(instance, firebaseUtilProvider.get());
    FunctionUtils_MembersInjector.setGson(instance, gsonProvider.get());
    FunctionUtils_MembersInjector.setAdRequest(instance, adRequestProvider.get());
    FunctionUtils_MembersInjector.setInitAdModels(instance, initAdModelsProvider.get());
    return instance;
  }

  /**
   * The only populate method that reads the FirebaseDatabase and FirebaseStorage providers. Both
   * are memoized, so repeated calls hand the same database and storage objects to each
   * FirebaseUtil.
   */
  public final FirebaseUtil populateFirebaseUtil(FirebaseUtil instance) {
    FirebaseUtil_MembersInjector.setDatabase(instance, firebaseDatabaseProvider.get());
    FirebaseUtil_MembersInjector.setStorage(instance, firebaseStorageProvider.get());
    FirebaseUtil_MembersInjector.setRemoteConfig(instance, remoteConfigProvider.get());
    FirebaseUtil_MembersInjector.setPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Gets Prefs, AlternateAppUtils, FunctionUtils and FirebaseUtil. AlternateAppUtils is shared
   * with AppUpdateUtil, so state kept in it is visible to both.
   */
  public final DatabaseRefUtil populateDatabaseRefUtil(DatabaseRefUtil instance) {
    DatabaseRefUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    DatabaseRefUtil_MembersInjector.injectAlternateAppUtils(instance, alternateAppUtilsProvider.get());
    DatabaseRefUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    DatabaseRefUtil_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    return instance;
  }

  /**
   * Seven injections, covering both interstitial helpers and DialogUtils. The
   * AdmobInterstitialAdsUtil and FbAdsUtil given here are the same objects the activities receive.
   */
  public final PrintSavePNGUtils populatePrintSavePNGUtils(PrintSavePNGUtils instance) {
    PrintSavePNGUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    PrintSavePNGUtils_MembersInjector.injectAdmobInterstitialAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    PrintSavePNGUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    PrintSavePNGUtils_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    PrintSavePNGUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    PrintSavePNGUtils_MembersInjector.injectFbAdsUtil(instance, fbAdsUtilProvider.get());
    PrintSavePNGUtils_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Gets RemoteConfig, FunctionUtils and Prefs, in that order.
   */
  public final SplashAnimationUtils populateSplashAnimationUtils(SplashAnimationUtils instance) {
    SplashAnimationUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    SplashAnimationUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    SplashAnimationUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Both the ban-ads field and the banner-ads field receive the one scoped BanAdsUtil.
   */
  public final PermissionActivity populatePermissionActivity(PermissionActivity instance) {
    PermissionActivity_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    PermissionActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    PermissionActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    PermissionActivity_MembersInjector.injectFbAdsUtil(instance, fbAdsUtilProvider.get());
    PermissionActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    PermissionActivity_MembersInjector.injectBannerAdsUtil(instance, banAdsUtilProvider.get());
    return instance;
  }

  /**
   * The seven BaseActivity injections. MainActivity, AnswerActivity, ViewerSplashActivity,
   * ShowEpsActivity, FileChooserActivity, MyPngsActivity and MyPngPreviewActivity repeat these
   * same seven calls in the same order before their own. A new BaseActivity dependency added here
   * is not set on those subclasses unless it is also added to each of their populate methods.
   * PermissionActivity's populate method makes none of these calls.
   */
  public final BaseActivity populateBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    return instance;
  }

  /**
   * Gets Prefs, DialogUtils and FunctionUtils from the shared providers.
   */
  public final BillingClientWrapper populateBillingClientWrapper(BillingClientWrapper instance) {
    BillingClientWrapper_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BillingClientWrapper_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    BillingClientWrapper_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Thirteen calls: the seven BaseActivity ones, then six MainActivity ones. The interstitial
   * helper is fetched twice, once for the base injector and once for MainActivity's own. Because
   * the provider is memoized, both calls pass one object.
   */
  public final MainActivity populateMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    // From here on, only MainActivity_MembersInjector is called, so these values reach
    // MainActivity's own fields after every BaseActivity field has been set.
    MainActivity_MembersInjector.injectInAppPurchaseHelper(instance, inAppPurchaseHelperProvider.get());
    MainActivity_MembersInjector.injectNotificationUtils(instance, notificationUtilsProvider.get());
    MainActivity_MembersInjector.injectSdCardUtils(instance, sdCardUtilsProvider.get());
    MainActivity_MembersInjector.injectStorageChanges(instance, storageChangesUtilProvider.get());
    MainActivity_MembersInjector.injectAppOpenAdManager(instance, appOpenAdManagerProvider.get());
    MainActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    return instance;
  }

  /**
   * The four BaseAdsUtil injections. FbAdsUtil, AdmobInterstitialAdsUtil, BanAdsUtil and
   * AppOpenAdManager repeat these four before their own, so a new base dependency must be added to
   * all five methods.
   */
  public final BaseAdsUtil populateBaseAdsUtil(BaseAdsUtil instance) {
    BaseAdsUtil_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectInitAdModels(instance, initAdModelsProvider.get());
    return instance;
  }

  /**
   * After the four base injections it adds Resources and FunctionUtils through FbAdsUtil's own
   * injector.
   */
  public final FbAdsUtil populateFbAdsUtil(FbAdsUtil instance) {
    BaseAdsUtil_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectInitAdModels(instance, initAdModelsProvider.get());
    FbAdsUtil_MembersInjector.injectResources(instance, resourcesProvider.get());
    FbAdsUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Prefs is passed twice, once through the base injector and once through the subclass injector.
   * Both receive the one memoized Prefs. The FbAdsUtil passed here is the instance the activities
   * also hold.
   */
  public final AdmobInterstitialAdsUtil populateAdmobInterstitialAdsUtil(
      AdmobInterstitialAdsUtil instance) {
    BaseAdsUtil_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectInitAdModels(instance, initAdModelsProvider.get());
    AdmobInterstitialAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AdmobInterstitialAdsUtil_MembersInjector.injectFbAdsUtil(instance, fbAdsUtilProvider.get());
    return instance;
  }

  /**
   * Nine calls. AdRequest, RemoteConfig and Prefs each go through both the base injector and
   * BanAdsUtil's own, and each pair receives one instance. The Context comes from
   * appContextProvider, the same provider the Prefs factory was given.
   */
  public final BanAdsUtil populateBanAdsUtil(BanAdsUtil instance) {
    BaseAdsUtil_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectInitAdModels(instance, initAdModelsProvider.get());
    BanAdsUtil_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    BanAdsUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BanAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BanAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BanAdsUtil_MembersInjector.injectContext(instance, appContextProvider.get());
    return instance;
  }

  /**
   * Gets the GSONUtil wrapper rather than raw Gson, so InitAdModels uses the Gson set on that
   * GSONUtil when it was populated.
   */
  public final InitAdModels populateInitAdModels(InitAdModels instance) {
    InitAdModels_MembersInjector.injectPrefs(instance, prefsProvider.get());
    InitAdModels_MembersInjector.injectGsonUtil(instance, gsonUtilProvider.get());
    return instance;
  }

  /**
   * The four base injections, then Prefs, RemoteConfig and FunctionUtils again through
   * AppOpenAdManager's own injector. MainActivity and ViewerSplashActivity receive the
   * AppOpenAdManager from appOpenAdManagerProvider, which is a separate path from this method.
   */
  public final AppOpenAdManager populateAppOpenAdManager(AppOpenAdManager instance) {
    BaseAdsUtil_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    BaseAdsUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseAdsUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseAdsUtil_MembersInjector.injectInitAdModels(instance, initAdModelsProvider.get());
    AppOpenAdManager_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AppOpenAdManager_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    AppOpenAdManager_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Gets RemoteConfig only.
   */
  public final InfoAdapter populateInfoAdapter(InfoAdapter instance) {
    InfoAdapter_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Gets CampaignUtils, which is read only here, plus Prefs and Resources.
   */
  public final NotificationUtils populateNotificationUtils(NotificationUtils instance) {
    NotificationUtils_MembersInjector.injectCampaignUtils(instance, campaignUtilsProvider.get());
    NotificationUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    NotificationUtils_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  /**
   * The NotificationUtils passed here is the same memoized object MainActivity receives, so both
   * share its state.
   */
  public final ViewerMessageListenerService populateViewerMessageListenerService(
      ViewerMessageListenerService instance) {
    ViewerMessageListenerService_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ViewerMessageListenerService_MembersInjector.injectNotificationUtils(instance, notificationUtilsProvider.get());
    return instance;
  }

  /**
   * RemoteConfigUtil gets the same RemoteConfig as every other class. The RemoteConfigUtil
   * provider itself is read only by ViewerSplashActivity.
   */
  public final RemoteConfigUtil populateRemoteConfigUtil(RemoteConfigUtil instance) {
    RemoteConfigUtil_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    RemoteConfigUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Gets FunctionUtils only.
   */
  public final FileFilter populateFileFilter(FileFilter instance) {
    FileFilter_MembersInjector.setFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Gets SdCardUtils, the same instance MainActivity holds.
   */
  public final GetMatchingFilesUtil populateGetMatchingFilesUtil(GetMatchingFilesUtil instance) {
    GetMatchingFilesUtil_MembersInjector.setSdCardUtils(instance, sdCardUtilsProvider.get());
    return instance;
  }

  /**
   * Five dependencies, including both FunctionUtils and GSONUtil. Prefs and FunctionUtils go to
   * injector methods with the names MPref and MFunctionalUtils.
   */
  public final PromoUtils populatePromoUtils(PromoUtils instance) {
    PromoUtils_MembersInjector.injectMPref(instance, prefsProvider.get());
    PromoUtils_MembersInjector.injectMFunctionalUtils(instance, functionUtilsProvider.get());
    PromoUtils_MembersInjector.injectFirebaseUtil(instance, firebaseUtilProvider.get());
    PromoUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    PromoUtils_MembersInjector.injectGsonUtil(instance, gsonUtilProvider.get());
    return instance;
  }

  /**
   * Gets Resources and Prefs.
   */
  public final AlternateAppUtils populateAlternateAppUtils(AlternateAppUtils instance) {
    AlternateAppUtils_MembersInjector.injectResources(instance, resourcesProvider.get());
    AlternateAppUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Gets FunctionUtils and RemoteConfig.
   */
  public final SaveFileForFuture populateSaveFileForFuture(SaveFileForFuture instance) {
    SaveFileForFuture_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    SaveFileForFuture_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Gets the raw Gson rather than GSONUtil.
   */
  public final StoreBitmapInCacheUtil populateStoreBitmapInCacheUtil(StoreBitmapInCacheUtil instance) {
    StoreBitmapInCacheUtil_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Gets Prefs and RemoteConfig. The IsShowAdUtil that activities use comes from
   * isShowAdUtilProvider, not from this method.
   */
  public final IsShowAdUtil populateIsShowAdUtil(IsShowAdUtil instance) {
    IsShowAdUtil_MembersInjector.setPrefs(instance, prefsProvider.get());
    IsShowAdUtil_MembersInjector.setRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Gets FunctionUtils, Gson and Prefs. The StorageChangesUtil given to MainActivity,
   * AllDocsFragment and the storage-change classes comes from storageChangesUtilProvider.
   */
  public final StorageChangesUtil populateStorageChangesUtil(StorageChangesUtil instance) {
    StorageChangesUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    StorageChangesUtil_MembersInjector.injectGson(instance, gsonProvider.get());
    StorageChangesUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Six dependencies. The Context is the component-wide one from appContextProvider, not an
   * activity.
   */
  public final AppUpdateUtil populateAppUpdateUtil(AppUpdateUtil instance) {
    AppUpdateUtil_MembersInjector.injectResources(instance, resourcesProvider.get());
    AppUpdateUtil_MembersInjector.injectContext(instance, appContextProvider.get());
    AppUpdateUtil_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AppUpdateUtil_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    AppUpdateUtil_MembersInjector.injectAlternateAppUtils(instance, alternateAppUtilsProvider.get());
    AppUpdateUtil_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Gets Resources only.
   */
  public final DialogUtils populateDialogUtils(DialogUtils instance) {
    DialogUtils_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  /**
   * Gets RemoteConfig only.
   */
  public final SdCardUtils populateSdCardUtils(SdCardUtils instance) {
    SdCardUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Gets FunctionUtils and Resources.
   */
  public final CampaignUtils populateCampaignUtils(CampaignUtils instance) {
    CampaignUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    CampaignUtils_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  /**
   * Fills an InAppPurchaseHelper passed in by a caller. Objects from inAppPurchaseHelperProvider
   * are built by their AppModule factory from the billing providers instead.
   */
  public final InAppPurchaseHelper populateInAppPurchaseHelper(InAppPurchaseHelper instance) {
    InAppPurchaseHelper_MembersInjector.injectPrefs(instance, prefsProvider.get());
    InAppPurchaseHelper_MembersInjector.injectGson(instance, gsonProvider.get());
    InAppPurchaseHelper_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * The seven BaseActivity injections followed by one InAppPurchaseHelper injection.
   */
  public final AnswerActivity populateAnswerActivity(AnswerActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    AnswerActivity_MembersInjector.injectInAppPurchaseHelper(instance, inAppPurchaseHelperProvider.get());
    return instance;
  }

  /**
   * Gets FunctionUtils only.
   */
  public final PromoView populatePromoView(PromoView instance) {
    PromoView_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Gets FunctionUtils, Prefs, AdRequest and RemoteConfig, the same AdRequest the ad utilities
   * hold.
   */
  public final FileInfoView populateFileInfoView(FileInfoView instance) {
    FileInfoView_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    FileInfoView_MembersInjector.injectPrefs(instance, prefsProvider.get());
    FileInfoView_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    FileInfoView_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    return instance;
  }

  /**
   * Six dependencies. InAppPurchaseHelper and DialogUtils are shared with the activities.
   */
  public final AllFilesGridRecycler populateAllFilesGridRecycler(AllFilesGridRecycler instance) {
    AllFilesGridRecycler_MembersInjector.injectInAppPurchaseHelper(instance, inAppPurchaseHelperProvider.get());
    AllFilesGridRecycler_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    AllFilesGridRecycler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AllFilesGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    AllFilesGridRecycler_MembersInjector.injectResources(instance, resourcesProvider.get());
    AllFilesGridRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Gets Prefs and FunctionUtils.
   */
  public final Promo populatePromo(Promo instance) {
    Promo_MembersInjector.injectPrefs(instance, prefsProvider.get());
    Promo_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * The three BaseFragment injections, then six AllDocsFragment ones. BanAdsUtil reaches the
   * fragment through both the base and the subclass injector, and both receive one instance.
   */
  public final AllDocsFragment populateAllDocsFragment(AllDocsFragment instance) {
    BaseFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseFragment_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    AllDocsFragment_MembersInjector.injectAdmobAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    AllDocsFragment_MembersInjector.injectFbAdsUtil(instance, fbAdsUtilProvider.get());
    AllDocsFragment_MembersInjector.injectNativeAdsUtil(instance, nativeAdsUtilProvider.get());
    AllDocsFragment_MembersInjector.injectStorageChangesUtil(instance, storageChangesUtilProvider.get());
    AllDocsFragment_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    AllDocsFragment_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * The three BaseFragment injections. AllDocsFragment, FoldersViewFragment and FilesViewFragment
   * repeat them in this order. ShowEpsViewPagerFragment's populate method does not call them.
   */
  public final BaseFragment populateBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseFragment_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    return instance;
  }

  /**
   * Prefs and FunctionUtils are passed through both BaseFragment's and FoldersViewFragment's
   * injectors, each time the same shared instance.
   */
  public final FoldersViewFragment populateFoldersViewFragment(FoldersViewFragment instance) {
    BaseFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseFragment_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    FoldersViewFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    FoldersViewFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Gets DialogUtils, StorageChangesUtil, Resources and Prefs. There are no base-class injections.
   */
  public final AllDocFragStorageChanges populateAllDocFragStorageChanges(
      AllDocFragStorageChanges instance) {
    AllDocFragStorageChanges_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    AllDocFragStorageChanges_MembersInjector.injectStorageChangesUtil(instance, storageChangesUtilProvider.get());
    AllDocFragStorageChanges_MembersInjector.injectResources(instance, resourcesProvider.get());
    AllDocFragStorageChanges_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * The permission-utils setter is given the shared FunctionUtils, the same object passed to
   * injectFunctionUtils.
   */
  public final AllFilesAppDocGridRecycler populateAllFilesAppDocGridRecycler(
      AllFilesAppDocGridRecycler instance) {
    AllFilesAppDocGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectResources(instance, resourcesProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectStorageChangesUtil(instance, storageChangesUtilProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectPermissionUtils(instance, functionUtilsProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectInAppPurchaseHelper(instance, inAppPurchaseHelperProvider.get());
    AllFilesAppDocGridRecycler_MembersInjector.injectAdmobAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    return instance;
  }

  /**
   * Gets Prefs and the shared BanAdsUtil, the same BanAdsUtil every activity and BaseFragment
   * receives.
   */
  public final ViewerApplication populateViewerApplication(ViewerApplication instance) {
    ViewerApplication_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ViewerApplication_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    return instance;
  }

  /**
   * Seventeen calls: seven BaseActivity ones, then ten ViewerSplashActivity ones. RemoteConfig,
   * BanAdsUtil, FunctionUtils, Prefs, FbAdsUtil and the interstitial helper each reach both
   * injectors as one memoized instance. This is the only populate method that reads
   * remoteConfigUtilProvider.
   */
  public final ViewerSplashActivity populateViewerSplashActivity(ViewerSplashActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    ViewerSplashActivity_MembersInjector.injectAppOpenAdManager(instance, appOpenAdManagerProvider.get());
    ViewerSplashActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    ViewerSplashActivity_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    ViewerSplashActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ViewerSplashActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ViewerSplashActivity_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    ViewerSplashActivity_MembersInjector.injectFbAdsUtil(instance, fbAdsUtilProvider.get());
    ViewerSplashActivity_MembersInjector.injectRemoteConfigUtil(instance, remoteConfigUtilProvider.get());
    ViewerSplashActivity_MembersInjector.injectAdmobInterstitialAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    ViewerSplashActivity_MembersInjector.injectInAppPurchaseHelper(instance, inAppPurchaseHelperProvider.get());
    return instance;
  }

  /**
   * Fifteen calls: seven BaseActivity ones and eight ShowEpsActivity ones. This is the only method
   * that reads the Room and reward-ad providers.
   */
  public final ShowEpsActivity populateShowEpsActivity(ShowEpsActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    ShowEpsActivity_MembersInjector.injectInAppPurchaseHelper(instance, inAppPurchaseHelperProvider.get());
    ShowEpsActivity_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    ShowEpsActivity_MembersInjector.injectRoomDbUtil(instance, roomDbUtilProvider.get());
    ShowEpsActivity_MembersInjector.injectAdmobInterstitialAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    ShowEpsActivity_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    ShowEpsActivity_MembersInjector.injectRewardAdsUtil(instance, rewardAdsUtilProvider.get());
    ShowEpsActivity_MembersInjector.injectNativeAdsUtil(instance, nativeAdsUtilProvider.get());
    ShowEpsActivity_MembersInjector.injectDialogUtils(instance, dialogUtilsProvider.get());
    return instance;
  }

  /**
   * Seven BaseActivity injections, then FunctionUtils, IsShowAdUtil and the
   * AdmobInterstitialAdsUtil, which goes to the injector named injectAdsUtil.
   */
  public final FileChooserActivity populateFileChooserActivity(FileChooserActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    FileChooserActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    FileChooserActivity_MembersInjector.injectShowAdUtil(instance, isShowAdUtilProvider.get());
    FileChooserActivity_MembersInjector.injectAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    return instance;
  }

  /**
   * Seven BaseActivity injections, then IsShowAdUtil and Prefs again.
   */
  public final MyPngsActivity populateMyPngsActivity(MyPngsActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    MyPngsActivity_MembersInjector.injectShowAdUtil(instance, isShowAdUtilProvider.get());
    MyPngsActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Seven BaseActivity injections plus IsShowAdUtil.
   */
  public final MyPngPreviewActivity populateMyPngPreviewActivity(MyPngPreviewActivity instance) {
    BaseActivity_MembersInjector.injectBanAds(instance, banAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFirebase(instance, firebaseUtilProvider.get());
    BaseActivity_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BaseActivity_MembersInjector.injectFbAds(instance, fbAdsUtilProvider.get());
    BaseActivity_MembersInjector.injectAdmobInterstitial(instance, admobInterstitialAdsUtilProvider.get());
    MyPngPreviewActivity_MembersInjector.injectShowAdUtil(instance, isShowAdUtilProvider.get());
    return instance;
  }

  /**
   * Calls only ShowEpsViewPagerFragment's own injector and none of BaseFragment's, and gets
   * FunctionUtils, NativeAdsUtil, the interstitial helper and Prefs.
   */
  public final ShowEpsViewPagerFragment populateShowEpsViewPagerFragment(
      ShowEpsViewPagerFragment instance) {
    ShowEpsViewPagerFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    ShowEpsViewPagerFragment_MembersInjector.injectNativeAdsUtil(instance, nativeAdsUtilProvider.get());
    ShowEpsViewPagerFragment_MembersInjector.injectAdmobAdsUtil(instance, admobInterstitialAdsUtilProvider.get());
    ShowEpsViewPagerFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    return instance;
  }

  /**
   * Each inject override forwards to its populate method and ignores the returned reference, since
   * the object passed in is the one being filled.
   */
  @Override
  public void injectViewerApplication(ViewerApplication viewerApplication) {
    populateViewerApplication(viewerApplication);
  }

  @Override
  public void injectViewerMessageListenerService(
      ViewerMessageListenerService viewerMessageListenerService) {
    populateViewerMessageListenerService(viewerMessageListenerService);
  }

  @Override
  public void injectPromo(Promo promo) {
    populatePromo(promo);
  }

  @Override
  public void injectSaveFileForFuture(SaveFileForFuture saveFileForFuture) {
    populateSaveFileForFuture(saveFileForFuture);
  }

  /**
   * The ViewerSplashActivity passed here goes through all seventeen injections of
   * populateViewerSplashActivity.
   */
  @Override
  public void injectViewerSplashActivity(ViewerSplashActivity viewerSplashActivity) {
    populateViewerSplashActivity(viewerSplashActivity);
  }

  @Override
  public void injectGSONUtil(GSONUtil gsonUtil) {
    populateGSONUtil(gsonUtil);
  }

  @Override
  public void injectFoldersViewFragment(FoldersViewFragment foldersViewFragment) {
    populateFoldersViewFragment(foldersViewFragment);
  }

  @Override
  public void injectBanAdsUtil(BanAdsUtil banAdsUtil) {
    populateBanAdsUtil(banAdsUtil);
  }

  @Override
  public void injectPrintSavePNGUtils(PrintSavePNGUtils printSavePNGUtils) {
    populatePrintSavePNGUtils(printSavePNGUtils);
  }

  @Override
  public void injectMyPngPreviewActivity(MyPngPreviewActivity myPngPreviewActivity) {
    populateMyPngPreviewActivity(myPngPreviewActivity);
  }

  @Override
  public void injectSplashAnimationUtils(SplashAnimationUtils splashAnimationUtils) {
    populateSplashAnimationUtils(splashAnimationUtils);
  }

  @Override
  public void injectPermissionActivity(PermissionActivity permissionActivity) {
    populatePermissionActivity(permissionActivity);
  }

  @Override
  public void injectBaseActivity(BaseActivity baseActivity) {
    populateBaseActivity(baseActivity);
  }

  @Override
  public void injectBillingClientWrapper(BillingClientWrapper billingClientWrapper) {
    populateBillingClientWrapper(billingClientWrapper);
  }

  /**
   * Fills MainActivity through populateMainActivity, including its BaseActivity fields.
   */
  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    populateMainActivity(mainActivity);
  }

  @Override
  public void injectBaseAdsUtil(BaseAdsUtil baseAdsUtil) {
    populateBaseAdsUtil(baseAdsUtil);
  }

  /**
   * Fills the FbAdsUtil passed in. This does not change the instance that fbAdsUtilProvider hands
   * to other classes unless that same instance is passed here.
   */
  @Override
  public void injectFbAdsUtil(FbAdsUtil fbAdsUtil) {
    populateFbAdsUtil(fbAdsUtil);
  }

  @Override
  public void injectAdmobInterstitialAdsUtil(AdmobInterstitialAdsUtil admobInterstitialAdsUtil) {
    populateAdmobInterstitialAdsUtil(admobInterstitialAdsUtil);
  }

  @Override
  public void injectInitAdModels(InitAdModels initAdModels) {
    populateInitAdModels(initAdModels);
  }

  @Override
  public void injectAppOpenAdManager(AppOpenAdManager appOpenAdManager) {
    populateAppOpenAdManager(appOpenAdManager);
  }

  @Override
  public void injectInfoAdapter(InfoAdapter infoAdapter) {
    populateInfoAdapter(infoAdapter);
  }

  @Override
  public void injectNotificationUtils(NotificationUtils notificationUtils) {
    populateNotificationUtils(notificationUtils);
  }

  @Override
  public void injectDatabaseRefUtil(DatabaseRefUtil databaseRefUtil) {
    populateDatabaseRefUtil(databaseRefUtil);
  }

  @Override
  public void injectFileFilter(FileFilter fileFilter) {
    populateFileFilter(fileFilter);
  }

  @Override
  public void injectGetMatchingFilesUtil(GetMatchingFilesUtil getMatchingFilesUtil) {
    populateGetMatchingFilesUtil(getMatchingFilesUtil);
  }

  @Override
  public void injectPromoUtils(PromoUtils promoUtils) {
    populatePromoUtils(promoUtils);
  }

  @Override
  public void injectIsShowAdUtil(IsShowAdUtil isShowAdUtil) {
    populateIsShowAdUtil(isShowAdUtil);
  }

  @Override
  public void injectStoreBitmapInCacheUtil(StoreBitmapInCacheUtil storeBitmapInCacheUtil) {
    populateStoreBitmapInCacheUtil(storeBitmapInCacheUtil);
  }

  @Override
  public void injectAlternateAppUtils(AlternateAppUtils alternateAppUtils) {
    populateAlternateAppUtils(alternateAppUtils);
  }

  @Override
  public void injectStorageChangesUtil(StorageChangesUtil storageChangesUtil) {
    populateStorageChangesUtil(storageChangesUtil);
  }

  @Override
  public void injectAppUpdateUtil(AppUpdateUtil appUpdateUtil) {
    populateAppUpdateUtil(appUpdateUtil);
  }

  @Override
  public void injectDialogUtils(DialogUtils dialogUtils) {
    populateDialogUtils(dialogUtils);
  }

  @Override
  public void injectSdCardUtils(SdCardUtils sdCardUtils) {
    populateSdCardUtils(sdCardUtils);
  }

  @Override
  public void injectCampaignUtils(CampaignUtils campaignUtils) {
    populateCampaignUtils(campaignUtils);
  }

  @Override
  public void injectInAppPurchaseHelper(InAppPurchaseHelper inAppPurchaseHelper) {
    populateInAppPurchaseHelper(inAppPurchaseHelper);
  }

  @Override
  public void injectAnswerActivity(AnswerActivity answerActivity) {
    populateAnswerActivity(answerActivity);
  }

  @Override
  public void injectPromoView(PromoView promoView) {
    populatePromoView(promoView);
  }

  @Override
  public void injectFileInfoView(FileInfoView fileInfoView) {
    populateFileInfoView(fileInfoView);
  }

  @Override
  public void injectAllFilesGridRecycler(AllFilesGridRecycler allFilesGridRecycler) {
    populateAllFilesGridRecycler(allFilesGridRecycler);
  }

  @Override
  public void injectAllDocsFragment(AllDocsFragment allDocsFragment) {
    populateAllDocsFragment(allDocsFragment);
  }

  @Override
  public void injectBaseFragment(BaseFragment baseFragment) {
    populateBaseFragment(baseFragment);
  }

  /**
   * Fills the FunctionUtils passed in. The instance shared through functionUtilsProvider is built
   * by its AppModule factory, not here.
   */
  @Override
  public void injectFunctionUtils(FunctionUtils functionUtils) {
    populateFunctionUtils(functionUtils);
  }

  @Override
  public void injectFirebaseUtil(FirebaseUtil firebaseUtil) {
    populateFirebaseUtil(firebaseUtil);
  }

  @Override
  public void injectRemoteConfigUtil(RemoteConfigUtil remoteConfigUtil) {
    populateRemoteConfigUtil(remoteConfigUtil);
  }

  @Override
  public void injectAllDocFragStorageChanges(AllDocFragStorageChanges allDocFragStorageChanges) {
    populateAllDocFragStorageChanges(allDocFragStorageChanges);
  }

  @Override
  public void injectAllFilesAppDocGridRecycler(
      AllFilesAppDocGridRecycler allFilesAppDocGridRecycler) {
    populateAllFilesAppDocGridRecycler(allFilesAppDocGridRecycler);
  }

  @Override
  public void injectFileChooserActivity(FileChooserActivity fileChooserActivity) {
    populateFileChooserActivity(fileChooserActivity);
  }

  @Override
  public void injectShowEpsActivity(ShowEpsActivity showEpsActivity) {
    populateShowEpsActivity(showEpsActivity);
  }

  @Override
  public void injectMyPngsActivity(MyPngsActivity myPngsActivity) {
    populateMyPngsActivity(myPngsActivity);
  }

  @Override
  public void injectShowEpsViewPagerFragment(ShowEpsViewPagerFragment showEpsViewPagerFragment) {
    populateShowEpsViewPagerFragment(showEpsViewPagerFragment);
  }

  /**
   * Forwards to populateOtherAppsHorGridRecycler, defined just below.
   */
  @Override
  public void injectOtherAppsHorGridRecycler(
      OtherAppsHorGridRecycler otherAppsHorGridRecycler) {
    populateOtherAppsHorGridRecycler(otherAppsHorGridRecycler);
  }

  /**
   * Gets FunctionUtils only.
   */
  public final OtherAppsHorGridRecycler populateOtherAppsHorGridRecycler(
      OtherAppsHorGridRecycler instance) {
    OtherAppsHorGridRecycler_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    return instance;
  }

  /**
   * Sets BaseFragment fields only; FilesViewFragment has no fields of its own.
   */
  public final FilesViewFragment populateFilesViewFragment(FilesViewFragment instance) {
    BaseFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseFragment_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    BaseFragment_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    return instance;
  }

  /**
   * Six dependencies, including BanAdsUtil and NativeAdsUtil. No BaseAdsUtil injections are made
   * here.
   */
  public final AdUtils populateAdUtils(AdUtils instance) {
    AdUtils_MembersInjector.injectAdRequest(instance, adRequestProvider.get());
    AdUtils_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    AdUtils_MembersInjector.injectPrefs(instance, prefsProvider.get());
    AdUtils_MembersInjector.injectFunctionUtils(instance, functionUtilsProvider.get());
    AdUtils_MembersInjector.injectBanAdsUtil(instance, banAdsUtilProvider.get());
    AdUtils_MembersInjector.injectNativeAdsUtil(instance, nativeAdsUtilProvider.get());
    return instance;
  }

  /**
   * Forwards to populateAdUtils above.
   */
  @Override
  public void injectAdUtils(AdUtils adUtils) {
    populateAdUtils(adUtils);
  }

  /**
   * Forwards to populateFilesViewFragment, which sets only BaseFragment fields.
   */
  @Override
  public void injectFilesViewFragment(FilesViewFragment filesViewFragment) {
    populateFilesViewFragment(filesViewFragment);
  }

  /**
   * The only method here that returns a dependency instead of filling an object. The first call
   * creates Prefs, and with it possibly the app Context, and later calls return that same Prefs.
   */
  @Override
  public Prefs getPrefs() {
    return prefsProvider.get();
  }

  /**
   * Called once, from the constructor. The assignment order follows dependencies: a factory that
   * takes another provider is created after that provider's field is set. Otherwise it would be
   * handed null. Nothing is built here: each DoubleCheck creates its object on the first get().
   * Calling this again would replace every field with a new provider, and later get() calls would
   * build new objects distinct from those already injected.
   */
  public final void initialize(final AppModule appModuleParam) {
    this.appContextProvider = DoubleCheck.provider(AppModule_AppContextFactory.create(appModuleParam));
    // Must follow the previous line, because the Prefs factory is handed appContextProvider.
    this.prefsProvider = DoubleCheck.provider(AppModule_GetPrefsFactory.create(appModuleParam, appContextProvider));
    this.banAdsUtilProvider = DoubleCheck.provider(AppModule_GetBanAdsUtilFactory.create(appModuleParam));
    // Starts the chain android id, then md5, then AdRequest. Each step is handed the provider
    // assigned just before it, so these three lines must stay in this order after
    // appContextProvider.
    this.androidIdProvider = DoubleCheck.provider(AppModule_AndroidIdFactory.create(appModuleParam, appContextProvider));
    this.md5Provider = DoubleCheck.provider(AppModule_Md5Factory.create(appModuleParam, androidIdProvider));
    // On the first adRequestProvider.get(), DoubleCheck calls this factory. Any reading of
    // md5Provider goes through the cached md5 and android-id providers, so each link is built at
    // most once.
    this.adRequestProvider = DoubleCheck.provider(AppModule_GetAdRequestFactory.create(appModuleParam, md5Provider));
    this.remoteConfigProvider = DoubleCheck.provider(AppModule_GetRemoteConfigFactory.create(appModuleParam));
    this.initAdModelsProvider = DoubleCheck.provider(AppModule_GetInitAdModelsFactory.create(appModuleParam));
    this.functionUtilsProvider = DoubleCheck.provider(AppModule_GetFunctionalUtilsFactory.create(appModuleParam));
    this.firebaseUtilProvider = DoubleCheck.provider(AppModule_GetFirebaseUtilFactory.create(appModuleParam));
    this.gsonProvider = DoubleCheck.provider(AppModule_GetGsonFactory.create(appModuleParam));
    this.admobInterstitialAdsUtilProvider = DoubleCheck.provider(AppModule_GetAdmobInterstitialAdsUtilFactory.create(appModuleParam));
    this.fbAdsUtilProvider = DoubleCheck.provider(AppModule_GetFbAdsUtilFactory.create(appModuleParam));
    this.dialogUtilsProvider = DoubleCheck.provider(AppModule_GetDialogUtilsFactory.create(appModuleParam));
    // The billing stream is assigned before the wrapper and the helper, because both of their
    // factories are handed this provider.
    this.billingStreamProvider = DoubleCheck.provider(AppModule_ProvideBillingStreamFactory.create(appModuleParam));
    this.billingWrapperProvider = DoubleCheck.provider(AppModule_ProvideBillingWrapperFactory.create(appModuleParam, billingStreamProvider));
    // Given the same billingStreamProvider as the wrapper factory, so the helper and the wrapper
    // see one stream object.
    this.inAppPurchaseHelperProvider = DoubleCheck.provider(
        AppModule_GetInAppPurchaseHelperFactory.create(appModuleParam, billingWrapperProvider, billingStreamProvider));
    // The remaining factories take only the module, so their relative order here does not affect
    // construction.
    this.notificationUtilsProvider = DoubleCheck.provider(AppModule_GetNotificationUtilsFactory.create(appModuleParam));
    this.sdCardUtilsProvider = DoubleCheck.provider(AppModule_GetSdCardUtilsFactory.create(appModuleParam));
    this.storageChangesUtilProvider = DoubleCheck.provider(AppModule_GetStorageChangesUtilFactory.create(appModuleParam));
    this.appOpenAdManagerProvider = DoubleCheck.provider(AppModule_ProvideAppOpenAdManagerFactory.create(appModuleParam));
    this.remoteConfigUtilProvider = DoubleCheck.provider(AppModule_GetRemoteConfigUtilFactory.create(appModuleParam));
    this.nativeAdsUtilProvider = DoubleCheck.provider(AppModule_GetNativeAdsUtilFactory.create(appModuleParam));
    this.resourcesProvider = DoubleCheck.provider(AppModule_GetResourcesFactory.create(appModuleParam));
    this.firebaseDatabaseProvider = DoubleCheck.provider(AppModule_GetFirebaseDatabaseFactory.create(appModuleParam));
    this.firebaseStorageProvider = DoubleCheck.provider(AppModule_GetFirebaseStorageFactory.create(appModuleParam));
    this.roomDbUtilProvider = DoubleCheck.provider(AppModule_GetRoomDbUtilFactory.create(appModuleParam));
    this.rewardAdsUtilProvider = DoubleCheck.provider(AppModule_GetRewardAdsUtilFactory.create(appModuleParam));
    this.gsonUtilProvider = DoubleCheck.provider(AppModule_GetGSONUtilFactory.create(appModuleParam));
    this.isShowAdUtilProvider = DoubleCheck.provider(AppModule_GetIsShowAdUtilFactory.create(appModuleParam));
    this.campaignUtilsProvider = DoubleCheck.provider(AppModule_GetCampaignUtilsFactory.create(appModuleParam));
    this.alternateAppUtilsProvider = DoubleCheck.provider(AppModule_GetAlternateAppUtilsFactory.create(appModuleParam));
  }

  /**
   * Collects the one required AppModule and builds the component from it.
   */
  public static final class Builder {
    /**
     * Stays null until appModule is called. build() checks it.
     */
    public AppModule module;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException for a null module, so a null never
     * reaches build(). Calling it again replaces the module before build().
     */
    public Builder appModule(AppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each call creates a new DaggerAppComponent with its own providers. Two builds from one
     * Builder share the module but none of the created objects.
     */
    public AppComponent build() {
      // Throws IllegalStateException if appModule was never called, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(module, AppModule.class);
      return new DaggerAppComponent(module);
    }
  }
}
