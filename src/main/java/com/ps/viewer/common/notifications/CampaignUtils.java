/*
 * Builds and shows a campaign dialog from a Notification and acts when its primary button is
 * pressed. show fills the title, message, image and both buttons, then setupPrimaryButton wires
 * the primary click to handlePrimaryClick. handlePrimaryClick picks an action from the numeric
 * type: 1 opens another app's store page, 2 asks for an upgrade or opens a feature screen, 3
 * starts an in-app purchase. The activity passed to show is stored in a field and used later by
 * the click handler, so show must run before any click.
 */
package com.ps.viewer.common.notifications;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.AnalyticsConstants;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.MyPngsActivity;
import com.ps.viewer.internalstorage.FileChooserActivity;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class CampaignUtils {
    public String tag;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    Resources resources;
    /**
     * Set by show and read by handlePrimaryClick, so it always holds the activity of the most
     * recently shown dialog.
     */
    public BaseActivity activity;

    /**
     * Injection runs in the constructor, so functionUtils and resources are set before any other
     * method of a new instance can use them.
     */
    public CampaignUtils() {
        tag = CampaignUtils.class.getSimpleName();
        ViewerApplication.getAppComponent().injectCampaignUtils(this);
    }

    public static void dismissDialog(AlertDialog alertDialog, View view) {
        LogAnalyticsEvents.logEvent("CampDialogBtnClickSec");
        alertDialog.dismiss();
    }

    /**
     * Type 1 builds the store page from the notification's package name. Type 2 opens the app's
     * own store page when needsUpgrade holds; otherwise it starts the activity mapped from
     * featureClassName if that name is known. Type 3 starts a purchase on the stored activity. Any
     * other value, including -1 from a missing or bad type, only logs and closes. The dialog is
     * dismissed after every branch.
     */
    private void handlePrimaryClick(Notification notification, InAppPurchaseHelper inAppPurchaseHelper, AlertDialog alertDialog, View view) {
        int type = parseType(notification.getType());
        LogAnalyticsEvents.logEvent("CampDialogBtnClickPrimary");
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    inAppPurchaseHelper.startPurchase(this.activity);
                }
            } else if (needsUpgrade(notification)) {
                functionUtils.openUrlWithAnalytics(this.activity, "http://play.google.com/store/apps/details?id=com.ps.viewer", AnalyticsConstants.OtherAppClickedFrom.NOTIFICATION, this.resources.getString(R.string.app_name));
            } else if (!TextUtils.isEmpty(notification.getFeatureClassName())) {
                Class cls = getFeatureClass(notification.getFeatureClassName());
                if (cls != null) {
                    this.activity.startActivity(new Intent(this.activity, cls));
                }
            }
        } else {
            functionUtils.openUrlWithAnalytics(this.activity, "http://play.google.com/store/apps/details?id=" + notification.getOtherAppPackageName(), AnalyticsConstants.OtherAppClickedFrom.NOTIFICATION, notification.getOtherAppName());
        }
        alertDialog.dismiss();
    }

    /**
     * Returns -1 for null, empty or non-numeric text, so callers can compare the result without a
     * null check. For example, "abc" logs the NumberFormatException and gives -1, while "26" gives
     * 26.
     */
    public final int parseType(String value) {
        int i = -1;
        try {
            if (!TextUtils.isEmpty(value)) {
                i = Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            FabricUtil.logException(e);
        }
        return i;
    }

    /**
     * Only the two listed names map to activity classes; any other name gives null, which
     * handlePrimaryClick treats as nothing to open. The name must not be null, because a switch on
     * a null String throws; handlePrimaryClick checks for this before calling.
     */
    public final Class getFeatureClass(String className) {
        switch (className) {
            case "FileChooserActivity":
                return FileChooserActivity.class;
            case "MyPngActivity":
                return MyPngsActivity.class;
            default:
                return null;
        }
    }

    // features added after version 25 require an app update
    public final boolean needsUpgrade(Notification notification) {
        // A missing or bad version parses to -1 and so needs no upgrade. For example, "26" needs
        // one and "25" does not.
        return parseType(notification.getFeatureAddedInVer()) > 25;
    }

    public void show(BaseActivity baseActivity, Notification notification, InAppPurchaseHelper inAppPurchaseHelper) {
        if (notification == null) {
            LogUtil.d(this.tag, "return");
            return;
        }
        // Stored because the click handler runs after this method has returned.
        this.activity = baseActivity;
        LogAnalyticsEvents.logEvent("CampDialogShown");
        View dialogView = View.inflate(baseActivity, R.layout.dialog_campaign, null);
        TextView titleView = dialogView.findViewById(R.id.txt_title);
        TextView messageView = dialogView.findViewById(R.id.txt_message);
        ImageView imageView = dialogView.findViewById(R.id.image);
        Button button = dialogView.findViewById(R.id.btn_primary);
        Button secondaryButton = dialogView.findViewById(R.id.btn_secondary);
        String title = notification.getTitle();
        String content = notification.getContent();
        String imageUrl = notification.getImageUrl();
        String secButtonName = notification.getSecButtonName();
        // In the upgrade case the title and message are replaced with fixed strings and the
        // primary label is changed. This has to happen before setupPrimaryButton reads
        // priButtonName below. The setters change the caller's Notification object itself.
        if (parseType(notification.getType()) == 2) {
            if (needsUpgrade(notification)) {
                titleView.setText(R.string.needUpdateApp);
                messageView.setText(R.string.needUpdateAppMsg);
                String upgradeText = this.resources.getString(R.string.upgrade);
                notification.setPriButtonName(upgradeText);
            } else {
                setTextOrHide(titleView, title);
                setTextOrHide(messageView, content);
                if (TextUtils.isEmpty(notification.getFeatureClassName())) {
                    // With the secondary button hidden, the primary is forced to OK, so the dialog
                    // keeps a button that closes it.
                    secondaryButton.setVisibility(View.GONE);
                    String okText = this.resources.getString(R.string.ok);
                    notification.setPriButtonName(okText);
                }
            }
        } else {
            setTextOrHide(titleView, title);
            setTextOrHide(messageView, content);
        }
        // With no URL, the bundled promotion drawable is shown and visibility is left as it is.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_promotion));
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Picasso loads the image asynchronously and scales it to the view with fit. If the
            // load fails, it shows the same promotion drawable.
            Picasso.get().load(notification.getImageUrl()).fit().error(R.drawable.ic_promotion).into(imageView);
        }
        // The dialog must exist before setupPrimaryButton runs, so the click lambda can capture it
        // and dismiss it.
        AlertDialog dialog = functionUtils.showViewDialog(baseActivity, null, dialogView);
        setupPrimaryButton(button, notification, dialog, inAppPurchaseHelper);
        // The values "ok" and "cancel", in any case, become localized strings, and any other text
        // is shown as given. A missing name also shows cancel; for example, "CANCEL" shows the
        // cancel resource.
        if (!TextUtils.isEmpty(secButtonName)) {
            if (secButtonName.equalsIgnoreCase("ok")) {
                secondaryButton.setText(R.string.ok);
            } else if (secButtonName.equalsIgnoreCase("cancel")) {
                secondaryButton.setText(R.string.cancel);
            } else {
                secondaryButton.setText(secButtonName);
            }
        } else {
            secondaryButton.setText(R.string.cancel);
        }
        // Both touch-outside and back-press cancelling are turned off, so the dialog's buttons are
        // what close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        secondaryButton.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    /**
     * Null or empty text hides the view with GONE, so it takes no layout space; a null view is
     * skipped.
     */
    public final void setTextOrHide(TextView textView, String text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                return;
            }
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads priButtonName after show may have changed it. "ok", "cancel" and "purchase" map to
     * localized strings regardless of case. An empty name hides the button with no click handler,
     * which leaves the secondary button to close the dialog.
     */
    public final void setupPrimaryButton(Button button, Notification notification, AlertDialog alertDialog, InAppPurchaseHelper inAppPurchaseHelper) {
        String priButtonName = notification.getPriButtonName();
        if (!TextUtils.isEmpty(priButtonName)) {
            if (priButtonName.equalsIgnoreCase("ok")) {
                button.setText(R.string.ok);
            } else if (priButtonName.equalsIgnoreCase("cancel")) {
                button.setText(R.string.cancel);
            } else if (priButtonName.equalsIgnoreCase("purchase")) {
                button.setText(R.string.purchase);
            } else {
                button.setText(priButtonName);
            }
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(view -> handlePrimaryClick(notification, inAppPurchaseHelper, alertDialog, view));
            return;
        }
        button.setVisibility(View.GONE);
    }
}
