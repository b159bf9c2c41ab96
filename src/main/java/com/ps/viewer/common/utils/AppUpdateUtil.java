/*
 * Drives Play in-app updates for the app. The constructor injects dependencies, creates the
 * AppUpdateManager and registers an install-state listener, which logs progress, completes
 * downloaded updates and shows a failure dialog. startUpdate first gives way to the alternate-app
 * dialog; otherwise it picks an immediate or flexible update from the prefs force flags and
 * requests update info, and handleUpdateInfo then starts the flow or completes an update that has
 * already downloaded. The fields activity, immediateUpdate and appUpdateType are set by
 * startUpdate and read by later callbacks and dialogs, so startUpdate has to run before them.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.AltAppDialogModel;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.framework.view.activity.BaseActivity;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class AppUpdateUtil {

	public static final String TAG = AppUpdateUtil.class.getSimpleName();
	public AppUpdateManager appUpdateManager;
	/**
	 * The two request codes are passed to startUpdateFlowForResult and matched again in
	 * onActivityResult to recognise update results.
	 */
	private static final int FLEXIBLE_UPDATE = 109;
	private static final int IMMEDIATE_UPDATE = 119;

	@Inject
	Resources resources;
	@Inject
	Context context;
	@Inject
	Prefs prefs;
	@Inject
	FunctionUtils functionUtils;
	@Inject
	AlternateAppUtils alternateAppUtils;
	@Inject
	DialogUtils dialogUtils;

	public boolean immediateUpdate;
	public BaseActivity activity;
	/**
	 * This only ever changes to IMMEDIATE, in startUpdate, and never goes back, so once forced,
	 * this instance stays immediate.
	 */
	public int appUpdateType = AppUpdateType.FLEXIBLE;
	public InstallStateUpdatedListener installStateListener;

	public AppUpdateUtil() {
		ViewerApplication.getAppComponent().injectAppUpdateUtil(this);
		// Injection must come first because the manager is created from the injected context.
		appUpdateManager = AppUpdateManagerFactory.create(context);
		// The lambda is kept in a field so the same instance can be unregistered later.
		installStateListener = state -> handleInstallState(state);
		appUpdateManager.registerListener(installStateListener);
	}

	private void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
		int updateAvailability = appUpdateInfo.updateAvailability();
		int appUpdateStatus = appUpdateInfo.installStatus();
		boolean isUpdateAllowed = appUpdateInfo.isUpdateTypeAllowed(appUpdateType);
		LogUtil.d(TAG, "updateAvl :" + updateAvailability + " : installStatus :" + appUpdateStatus + " : isUpdateAllowed :" + isUpdateAllowed);
		// An available update that the current type allows starts the flow. Otherwise, an update
		// that has already been downloaded is installed by completeUpdate.
		if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && isUpdateAllowed) {
			LogAnalyticsEvents.logAppUpdate("UpdateAvl");
			startUpdateFlow(appUpdateInfo);
		} else if (appUpdateStatus == InstallStatus.DOWNLOADED) {
			LogAnalyticsEvents.logAppUpdate("UpdateDownloaded");
			completeUpdate();
		}
	}

	private void handleInstallState(InstallState installState) {
		if (installState.installStatus() == InstallStatus.DOWNLOADING) {
			LogUtil.d(TAG, "install  downloading");
		} else if (installState.installStatus() == InstallStatus.DOWNLOADED) {
			LogAnalyticsEvents.logAppUpdate("Downloaded");
			LogUtil.d(TAG, "install status downloaded");
			completeUpdate();
		} else if (installState.installStatus() == InstallStatus.INSTALLED) {
			LogAnalyticsEvents.logAppUpdate("Installed");
			LogUtil.d(TAG, "install status installed");
			unregisterInstallStateListener();
		} else if (installState.installStatus() == InstallStatus.FAILED) {
			LogUtil.d(TAG, "install failed");
			LogAnalyticsEvents.logAppUpdate("Failed");
			int errorCode = installState.installErrorCode();
			// The absolute value keeps the minus sign out of the event name; for example, -100 is
			// logged as FailedErrCode:100.
			String errorAnalytics = Math.abs(errorCode) + "";
			LogAnalyticsEvents.logAppUpdate("FailedErrCode:" + errorAnalytics);
			LogUtil.d(TAG, "Error code :" + errorCode);
			unregisterInstallStateListener();
			// When the update is forced, the dialog's cancel button closes the activity instead of
			// just dismissing.
			boolean finishOnCancel = isForceUpdate();
			int cancelButtonTitle = finishOnCancel ? R.string.closeApp : R.string.cancel;
			// The dialog is posted to the stored activity's UI thread; if startUpdate never set an
			// activity, nothing is shown.
			runOnActivity(() -> {
				LogAnalyticsEvents.logAppUpdate("DiaShownAppUpdateFailed");
				dialogUtils.showTwoButtonDialog(getActivity(this),
                        R.string.error,
                        R.string.faileToUpdateApp,
                        cancelButtonTitle, () -> {
                            LogAnalyticsEvents.logAppUpdate("DiaBtnClkAppUpdateFailedCan");
                            if (finishOnCancel) {
                                getActivity(this).finish();
                            }
                        },
                        R.string.updateApp, () -> {
                            LogAnalyticsEvents.logAppUpdate("DiaBtnClkAppUpdateFailedUpdate");
                            functionUtils.openPlayStoreApp(getActivity(this));
                        });
			});

		} else {
			LogUtil.d(TAG, "install status other");
			functionUtils.onMessageIgnored("InstallStateUpdatedListener: state: " + installState.installStatus());
		}
	}

	public void startUpdate(BaseActivity activity) {
		this.activity = activity;

		// The alternate-app dialog takes priority. Only the constructor registers the install
		// listener, so after it is unregistered here this instance gets no more install-state
		// events.
		AltAppDialogModel altApp = alternateAppUtils.showAltAppDialog(activity, functionUtils);
		if (altApp.isDialogShown) {
			functionUtils.onMessageIgnored("Return alt app dialog shown");
			unregisterInstallStateListener();
			return;
		}

		immediateUpdate = isForceUpdate();
		if (immediateUpdate) {
			appUpdateType = AppUpdateType.IMMEDIATE;
		}
		// The query is asynchronous, and only a successful result is handled, in handleUpdateInfo.
		appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleUpdateInfo(appUpdateInfo));
	}

	public final void completeUpdate() {
		if (appUpdateManager != null) {
			functionUtils.showShortToast(R.string.appUpdateInProg);
			appUpdateManager.completeUpdate();
		}
	}

	/**
	 * specificVerToUpdate is a comma-separated list matched exactly against the string 25. For
	 * example, "24,25" matches, while "24, 25" does not because of the leading space, and the
	 * empty default splits to [""] and matches nothing. forceUpdateForAll overrides the list.
	 */
	public final boolean isForceUpdate() {
		String specificForceVersion = prefs.getPrefString("specificVerToUpdate", "");
		List<String> versionList = Arrays.asList(specificForceVersion.split(","));
		boolean forceUpdateForAll = prefs.getPrefBoolean("forceUpdateForAll", false);
		return versionList.contains(25 + "") || forceUpdateForAll;
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code are ignored here.
		if (requestCode == FLEXIBLE_UPDATE || requestCode == IMMEDIATE_UPDATE) {
			if (resultCode == Activity.RESULT_CANCELED) {
				LogUtil.d(TAG, "User cancelled update");
				functionUtils.onMessageIgnored("User cancelled update");
				LogAnalyticsEvents.logAppUpdate("OnAckResCan");
				// Cancelling a forced update brings back a non-dismissible dialog, while
				// cancelling a flexible one only logs.
				if (immediateUpdate) {
					showForceUpdateDialog();
				}
			} else if (resultCode == Activity.RESULT_OK) {
				LogAnalyticsEvents.logAppUpdate("OnAckResOk");
				functionUtils.onMessageIgnored("App update success");
			} else {
				LogAnalyticsEvents.logAppUpdate("OnAckResRetry");
				functionUtils.onMessageIgnored("Update Failed! Result Code: " + resultCode);
				// Any other result code retries from the start with the stored activity, so the
				// alternate-app check runs again.
				startUpdate(activity);
			}
		}
	}

	public final void unregisterInstallStateListener() {
		if (appUpdateManager != null && installStateListener != null) {
			LogUtil.d(TAG, "remove install state listener");
			appUpdateManager.unregisterListener(installStateListener);
		}
	}

	public final void runOnActivity(Runnable runnable) {
		if (activity != null) {
			activity.runOnUiThread(runnable);
		}
	}

	public final void showForceUpdateDialog() {
		LogAnalyticsEvents.logAppUpdate("DiaShownForceUpdate");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(resources.getString(R.string.updateApp));
		builder.setMessage(resources.getString(R.string.olderVersionForceUpdate));
		builder.setPositiveButton(resources.getString(R.string.updateApp), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogAnalyticsEvents.logAppUpdate("DiaBtnUpdate");
				// The activity is read when the button is clicked, not when the dialog is built.
				startUpdate(getActivity(AppUpdateUtil.this));
			}
		});
		builder.setNegativeButton(resources.getString(R.string.closeApp), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogAnalyticsEvents.logAppUpdate("DiaBtnCloseApp");
                dialog.cancel();
				getActivity(AppUpdateUtil.this).finish();
			}
		});
		Dialog dialog = builder.create();
		// Non-cancelable, so back or an outside tap can't dismiss it, and the user must choose
		// update or close.
		dialog.setCancelable(false);
		dialog.show();
	}

	public final void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
		int requestCode;
		// The request code follows immediateUpdate while the type comes from appUpdateType;
		// startUpdate sets both together, so they agree.
		if (immediateUpdate) {
			LogAnalyticsEvents.logAppUpdate("Immediate");
			requestCode = IMMEDIATE_UPDATE;
		} else {
			LogAnalyticsEvents.logAppUpdate("Flexi");
			requestCode = FLEXIBLE_UPDATE;
		}
		try {
			boolean isUpdate = appUpdateManager.startUpdateFlowForResult(appUpdateInfo, appUpdateType, activity, requestCode);
			LogUtil.d(TAG, "isUpdate: " + isUpdate);
		} catch (IntentSender.SendIntentException e) {
			// A failed send is only printed: no retry, analytics or dialog follows.
			e.printStackTrace();
		}
	}

	/**
	 * Static accessor that the lambdas and inner listeners use to read the current activity field
	 * at the moment they run.
	 */
	public static BaseActivity getActivity(AppUpdateUtil appUpdateUtil) {
		return appUpdateUtil.activity;
	}

}
