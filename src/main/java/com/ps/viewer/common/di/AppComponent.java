/*
 * Declares the Dagger component that joins the bindings of AppModule to the app's classes. Each
 * inject method takes an object that already exists and fills its @Inject fields from those
 * bindings, while getPrefs hands out the Prefs binding directly. Because the component is
 * @Singleton, each AppModule binding marked @Singleton is built once and shared by every object
 * injected through the same component instance.
 */
package com.ps.viewer.common.di;

import com.ps.viewer.common.Promo.OtherAppsHorGridRecycler;
import com.ps.viewer.common.Promo.PromoView;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.Promo;
import com.ps.viewer.common.modals.PromoUtils;
import com.ps.viewer.common.notifications.CampaignUtils;
import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.notifications.service.ViewerMessageListenerService;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.AlternateAppUtils;
import com.ps.viewer.common.utils.AppUpdateUtil;
import com.ps.viewer.common.utils.DatabaseRefUtil;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.FileFilter;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.GSONUtil;
import com.ps.viewer.common.utils.GetMatchingFilesUtil;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.PrintSavePNGUtils;
import com.ps.viewer.common.utils.SaveFileForFuture;
import com.ps.viewer.common.utils.SdCardUtils;
import com.ps.viewer.common.utils.SplashAnimationUtils;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.common.utils.ads.AdUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.BaseAdsUtil;
import com.ps.viewer.common.utils.ads.InitAdModels;
import com.ps.viewer.finance.BillingClientWrapper;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.views.FileInfoView;
import com.ps.viewer.framework.view.activity.AnswerActivity;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.MyPngPreviewActivity;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.framework.view.activity.PermissionActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;
import com.ps.viewer.framework.view.adapters.InfoAdapter;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;
import com.ps.viewer.framework.view.fragments.BaseFragment;
import com.ps.viewer.framework.view.fragments.FilesViewFragment;
import com.ps.viewer.framework.view.fragments.FoldersViewFragment;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler;
import com.ps.viewer.internalstorage.FileChooserActivity;
import com.ps.viewer.storagechanges.AllDocFragStorageChanges;
import com.ps.viewer.storagechanges.AllFilesAppDocGridRecycler;
import com.ps.viewer.storagechanges.StorageChangesUtil;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * Member injection works on objects the caller already made, such as views, adapters and plain
     * helpers. The fields stay null until this call returns, so it has to run before the object
     * reads them.
     */
    void injectPromoView(PromoView promoView);

    /**
     * Activities and services are created by the platform, not by Dagger, so each one has to call
     * its inject method itself to get its fields.
     */
    void injectPermissionActivity(PermissionActivity t);

    void injectPrintSavePNGUtils(PrintSavePNGUtils t);

    void injectBillingClientWrapper(BillingClientWrapper t);

    void injectViewerMessageListenerService(ViewerMessageListenerService t);

    void injectBaseActivity(BaseActivity T);

    void injectSaveFileForFuture(SaveFileForFuture T);

    /**
     * Any Context field filled here resolves to the same Application that AppModule was built
     * with.
     */
    void injectViewerApplication(ViewerApplication viewerApplication);

    void injectDatabaseRefUtil(DatabaseRefUtil databaseRefUtil);

    void injectCampaignUtils(CampaignUtils t);

    void injectMyPngsActivity(MyPngsActivity t);

    void injectAppUpdateUtil(AppUpdateUtil t);

    void injectViewerSplashActivity(ViewerSplashActivity t);

    void injectInitAdModels(InitAdModels t);

    void injectFileFilter(FileFilter t);

    void injectFoldersViewFragment(FoldersViewFragment t);

    void injectAnswerActivity(AnswerActivity answerActivity);

    void injectAllDocFragStorageChanges(AllDocFragStorageChanges allDocFragStorageChanges);

    void injectFileInfoView(FileInfoView fileInfoView);

    void injectAllFilesAppDocGridRecycler(AllFilesAppDocGridRecycler allFilesAppDocGridRecycler);

    /**
     * As with injectBaseActivity, only fields declared on BaseFragment and its supertypes are
     * filled, whatever the runtime type of the argument.
     */
    void injectBaseFragment(BaseFragment baseFragment);

    void injectInfoAdapter(InfoAdapter infoAdapter);

    void injectMyPngPreviewActivity(MyPngPreviewActivity t);

    void injectAdmobInterstitialAdsUtil(AdmobInterstitialAdsUtil t);

    void injectAllFilesGridRecycler(AllFilesGridRecycler t);

    /**
     * The same declared-type rule applies here: only BaseAdsUtil's own fields and inherited fields
     * are set.
     */
    void injectBaseAdsUtil(BaseAdsUtil t);

    void injectGSONUtil(GSONUtil t);

    void injectPromo(Promo promo);

    void injectFileChooserActivity(FileChooserActivity t);

    void injectGetMatchingFilesUtil(GetMatchingFilesUtil t);

    void injectAllDocsFragment(AllDocsFragment t);

    void injectBanAdsUtil(BanAdsUtil t);

    void injectAlternateAppUtils(AlternateAppUtils t);

    void injectShowEpsViewPagerFragment(ShowEpsViewPagerFragment t);

    void injectRemoteConfigUtil(RemoteConfigUtil t);

    void injectIsShowAdUtil(IsShowAdUtil t);

    void injectShowEpsActivity(ShowEpsActivity t);

    void injectFirebaseUtil(FirebaseUtil t);

    void injectAppOpenAdManager(AppOpenAdManager t);

    void injectStoreBitmapInCacheUtil(StoreBitmapInCacheUtil t);

    void injectStorageChangesUtil(StorageChangesUtil t);

    void injectNotificationUtils(NotificationUtils t);

    void injectDialogUtils(DialogUtils t);

    void injectOtherAppsHorGridRecycler(OtherAppsHorGridRecycler t);

    void injectMainActivity(MainActivity t);

    void injectFunctionUtils(FunctionUtils t);

    void injectFbAdsUtil(FbAdsUtil t);

    void injectInAppPurchaseHelper(InAppPurchaseHelper t);

    void injectSplashAnimationUtils(SplashAnimationUtils t);

    void injectSdCardUtils(SdCardUtils t);

    void injectPromoUtils(PromoUtils t);

    void injectFilesViewFragment(FilesViewFragment t);

    void injectAdUtils(AdUtils t);

    Prefs getPrefs();
}
