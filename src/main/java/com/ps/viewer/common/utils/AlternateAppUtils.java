/*
 * Decides, from remote-style flags in Prefs, whether to show a dialog that points users to an
 * alternate app, shows it, and reports the outcome in an AltAppDialogModel. Paid users get a
 * cancelable dialog whose neutral button changes from Cancel to "don't remind" after repeated
 * showings, and a stored counter tracks those showings. Free users get a dialog whose
 * dismissibility depends on how many days remain before a stored stop date. Resources and Prefs
 * are injected in the constructor and must be set before showAltAppDialog reads them.
 */
package com.ps.viewer.common.utils;

import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.AnalyticsConstants;
import com.ps.viewer.common.modals.AltAppDialogModel;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.framework.view.activity.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AlternateAppUtils {

	@Inject
	Resources resources;
	@Inject
	Prefs prefs;

	public FunctionUtils functionUtils;

	public AlternateAppUtils() {
		// Fills the @Inject fields resources and prefs; without this call, showAltAppDialog would
		// fail on null fields.
		ViewerApplication.getAppComponent().injectAlternateAppUtils(this);
	}

	/**
	 * Parses stopDate as dd/MM/yyyy (midnight, default time zone), subtracts the current time, and
	 * truncates to whole days toward zero. For example, 30 hours remaining gives 1, and 30 hours
	 * past gives -1. An unparseable string such as the empty default from prefs is logged and
	 * yields 0.
	 */
	public final long getDaysUntil(String stopDate) {

		long diff = 0;
		try {
			SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

			Date date2 = Calendar.getInstance().getTime();
			Date date1 = myFormat.parse(stopDate);
			diff = date1.getTime() - date2.getTime();
			diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		} catch (ParseException e) {
			FabricUtil.logException(e);
			LogAnalyticsEvents.logEvent("AltAppDateParseExc");
		}
		return diff;
	}

	/**
	 * The functionUtils argument is also kept in a field, and the button listeners use the
	 * captured parameter.
	 */
	public AltAppDialogModel showAltAppDialog(BaseActivity currentActivity, FunctionUtils functionUtils) {
		AltAppDialogModel altAppDialogModel = new AltAppDialogModel();
		this.functionUtils = functionUtils;
		boolean isAltAppEnable = prefs.getPrefBoolean("altAppE", false);
		String stopSupportDate = prefs.getPrefString("altSupStopDate", "");
		// When the feature flag is off, no dialog is shown and the model reports not shown and not
		// forced.
		if (!isAltAppEnable) {
			altAppDialogModel.isDialogShown = false;
			altAppDialogModel.isForceUpdate = false;
			return altAppDialogModel;
		}
		if (prefs.isPaidVersion()) {
			// Set by the "don't remind" button below, so once a paid user taps it this path
			// returns early for good.
			boolean paidAltAppDontRemind = prefs.getPrefBoolean("paidAltAppDontRemind", false);
			if (paidAltAppDontRemind) {
				altAppDialogModel.isDialogShown = false;
				altAppDialogModel.isForceUpdate = false;
				return altAppDialogModel;
			}
			int dialogCount = prefs.getPrefInt("dialogCountPaidAltApp", 0);
			LogAnalyticsEvents.logDialogShown("AppNoLongSupPaidUser");
			AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
			builder.setTitle(resources.getString(R.string.alt_app_title));
			builder.setCancelable(true);
			builder.setMessage(resources.getString(R.string.alt_app_paid_user_desc));
			builder.setPositiveButton(resources.getString(R.string.alt_app_btn_install_new), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogAnalyticsEvents.logDialogButtonClicked("AppNoLongSupPaidInsNew");
					String altAppName = prefs.getPrefString("altAppPackage", "com.ps.viewer");
					String altAppUrl = functionUtils.getPlayStoreUrl() + altAppName;
					functionUtils.openUrlWithAnalytics(currentActivity, altAppUrl, AnalyticsConstants.OtherAppClickedFrom.ALT_APP_DIALOG, "AltApp");
				}
			});

			builder.setNegativeButton(resources.getString(R.string.contact_us), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogAnalyticsEvents.logDialogButtonClicked("AppNoLongSupPaidContUs");
					functionUtils.sendEmailViaGmail("support@mail.example", resources.getString(R.string.contact_email_header), currentActivity);
				}
			});
			String btn;
			DialogInterface.OnClickListener listener;
			// Because the count is read before it is incremented, showings with a stored count of
			// 0 to 3 offer Cancel, and from the fifth showing on (count 4 or more) the neutral
			// button offers "don't remind" instead.
			if (dialogCount > 3) {
				btn = resources.getString(R.string.dontRemind);
				listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LogAnalyticsEvents.logDialogButtonClicked("AppNoLongSupPaidDontRem");
						prefs.putBoolean2("paidAltAppDontRemind", true);
					}
				};
			} else {
				btn = resources.getString(R.string.cancel);
				listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//dismiss
					}
				};
			}

			builder.setNeutralButton(btn, listener);
			builder.create().show();
			// The counter goes up each time the dialog is shown, whichever button is pressed
			// afterwards.
			prefs.putInt2("dialogCountPaidAltApp", dialogCount + 1);
			altAppDialogModel.isDialogShown = true;
			altAppDialogModel.isForceUpdate = false;
			return altAppDialogModel;
		}

		// For free users, a stop date that is unparseable, today, or already past gives 0 or less
		// and therefore a forced dialog.
		long pendingDays = getDaysUntil(stopSupportDate);
		AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		builder.setTitle(resources.getString(R.string.alt_app_title));
		LogAnalyticsEvents.logDialogShown("AppNoLongSupFreeUser");
		boolean isForceUpdate;
		if (pendingDays > 0) {
			isForceUpdate = false;
			builder.setCancelable(true);
			builder.setMessage(resources.getString(R.string.alt_app_desc_timer, stopSupportDate));
			builder.setNegativeButton(resources.getString(R.string.remind_later), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogAnalyticsEvents.logDialogButtonClicked("AppNoLongSupLater");
					dialog.cancel();
				}
			});
		} else {
			// In the forced case the only ways out are installing the alternate app or closing the
			// current activity.
			isForceUpdate = true;
			builder.setMessage(resources.getString(R.string.alt_app_des));
			builder.setNegativeButton(resources.getString(R.string.closeApp), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					LogAnalyticsEvents.logDialogButtonClicked("AppNoLongSupClose");
					currentActivity.finish();
				}
			});

			builder.setCancelable(false);
		}
		builder.setPositiveButton(resources.getString(R.string.alt_app_btn_install_new), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LogAnalyticsEvents.logDialogButtonClicked("AppNoLongSupInstNew");
				// The package name comes from prefs with a fixed fallback and is appended to the
				// Play Store base URL from FunctionUtils.
				String altAppName = prefs.getPrefString("altAppPackage", "com.ai.viewer.illustrator");
				String altAppUrl = functionUtils.getPlayStoreUrl() + altAppName;
				functionUtils.openUrlWithAnalytics(currentActivity, altAppUrl, AnalyticsConstants.OtherAppClickedFrom.ALT_APP_DIALOG, "AltApp");
				// Records that the install button was used, and this is written only on the
				// free-user path.
				prefs.putBoolean2("installAltAppBtnUsed", true);
			}
		});


		// Runs after both branches: only the forced dialog can't be dismissed by back or outside tap.
		builder.setCancelable(!isForceUpdate);
		builder.create().show();

		altAppDialogModel.isDialogShown = true;
		// isForceUpdate can be true only on the free-user path with no days left, and callers can
		// use this to block further use.
		altAppDialogModel.isForceUpdate = isForceUpdate;
		return altAppDialogModel;
	}


}
