/*
 * Gathers app-wide helpers for dialogs, external screens, XMP thumbnail reading, recent files,
 * locale changes and restarts. The injected fields are filled from the application component in
 * the constructor and shared by all methods. Thumbnail data flows from readXmpFromFile into
 * extractThumbnailFromXmp, which parses the packet, reads properties through getPropertiesFromXmp
 * and records accepted items in MainActivity's pending list. Recent files are kept in the
 * thumbnail cache under one "recent" key as joined JSON strings. saveToRecent rewrites that value
 * on a background thread under the class lock, and getRecentFiles reads it back sorted newest
 * first. Most dialog helpers build the dialog, wire buttons to Runnables or activity calls and
 * show it at once.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.app.ViewerLifeCycleHandler;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.constants.AnalyticsConstants;
import com.ps.viewer.common.listeners.FirebaseFileCheckListener;
import com.ps.viewer.common.listeners.NewMatchingFileExtensionFoundListener;
import com.ps.viewer.common.modals.AppVersionModel;
import com.ps.viewer.common.modals.DocumentPageNodesModal;
import com.ps.viewer.common.modals.FileParamJSONObject;
import com.ps.viewer.common.modals.MessageEvent;
import com.ps.viewer.common.modals.PropertiesModel;
import com.ps.viewer.common.modals.Recent;
import com.ps.viewer.common.modals.adunit.AdDetailsModel;
import com.ps.viewer.common.modals.adunit.FacebookAdModel;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.ads.InitAdModels;
import com.ps.viewer.framework.helper.tasks.AppTask;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.tasks.Invoker;
import com.ps.viewer.framework.helper.tasks.PermissionsHelper;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.PermissionActivity;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;
import com.ps.viewer.framework.view.activity.ShowPagesOfflineActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Instances keep no per-call state except the lazily created xmpExtractor. The public tag strings
 * are shared by the chunked file scan and by the parse retries in extractThumbnailFromXmp.
 */
public class FunctionUtils {
    /**
     * Serialises and parses Recent entries in saveToRecent and getRecentFiles.
     */
    @Inject
    Gson gson;
    /**
     * Supplies the free-version size limit, the offline-view switch and the remote storage folder
     * name used below.
     */
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    AdRequest adRequest;
    @Inject
    InitAdModels initAdModels;

    /**
     * Upper bound in KB of XMP text, counted as characters divided by 1024, below which
     * extractThumbnailFromXmp accepts a thumbnail. For example, 3,000,000 characters give 2929 and
     * pass.
     */
    public final int maxXmlSize = 6000;
    public final int sizeLimit = 70;
    @Inject
    Prefs prefs;
    @Inject
    FirebaseUtil firebaseUtil;
    public final String logTag = FunctionUtils.class.getName();
    /**
     * Created on first use by getXmpExtractor and reused afterwards. readXmpFromFile only needs it
     * when the chunked scan finds no create-date tag.
     */
    public XMPExtractor xmpExtractor;
    /**
     * Wrappers put around a cut-out fragment so the XML parser sees a single root element. The
     * open tag ends with a newline and the close tag starts with one.
     */
    public String xmpOpenTag = "<x:xmpmeta>\n", xmpCloseTag = "\n</x:xmpmeta>";
    /**
     * Start markers for the chunked scan and the second parse retry. The xap form is tried only
     * when the xmp form is absent from a chunk.
     */
    public String xmpCreateDateTag = "<xmp:CreateDate>";
    public String xapCreateDateTag = "<xap:CreateDate>";
    /**
     * End markers. The scan stops at, and the retry cuts after, whichever is found, and the page
     * info end is preferred when both appear.
     */
    public String pageInfoEndTag = "</xmp:PageInfo>", thumbnailsEndTag = "</xmp:Thumbnails>";
    /**
     * Bounds of the thumbnail element, sliced straight from the raw file text when the extractor
     * throws.
     */
    public String xapGImgStartTag = "<xapGImg:image>", xapGImgEndTag = "</xapGImg:image>", xmpImgStartTag = "<xmpImg:image>", xmpImgEndTag = "</xmpImg:image>";

    public FunctionUtils() {
        ViewerApplication.getAppComponent().injectFunctionUtils(this);
    }

    public void onMessageIgnored(final String eventName) {

    }

    /**
     * Every subscriber to MessageEvent on the default EventBus receives the name. The delivery
     * thread depends on each subscriber's own thread mode.
     */
    public void postMessageEvent(String eventName) {
        EventBus.getDefault().post(new MessageEvent(eventName));
    }

    /**
     * Called once when a subscription the user had is found gone, after the caller has cleared
     * the subscription flag; the event is logged under the given name.
     */
    public void onSubscriptionExpired(String eventName) {
        LogAnalyticsEvents.logEvent(eventName);
    }

    /**
     * Shows an upgrade prompt when the server model reports a newer build. A forced upgrade always
     * prompts, and a normal one prompts only after the remind-later wait has passed.
     */
    public void checkForAppUpgrade(final Activity activity, AppVersionModel appVersionModel) {
        boolean force = false;
        if (appVersionModel != null)
            force = appVersionModel.isForceUpgrade();
        else FabricUtil.logException(new Exception("App version model is null"));
        // With no model there is never a prompt, because upgrade stays false. With a model, only
        // version codes above 25 trigger it.
        boolean upgrade = appVersionModel != null && 25 < appVersionModel.getAppVersionCode();
        // The reminder is shown again two days after "remind later"
        boolean remindLater = (System.currentTimeMillis() - ViewerApplication.getInstance().getPrefs().getRemindLaterTime() > 172800000L);
        // Example: a non-forced upgrade whose remind-later time was saved one day ago gives
        // remindLater false, so no dialog. A forced upgrade ignores the saved time.
        if (upgrade && (force || remindLater)) {
            final Resources resources = activity.getResources();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setTitle(resources.getString(R.string.appUpgrade));
            alertDialogBuilder.setMessage(resources.getString(R.string.olderVersion));
            alertDialogBuilder.setPositiveButton(resources.getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Opens the store listing through the market scheme with a fixed package id,
                    // not through openPlayStoreListing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.ps.viewer")));

                }
            });
            String negativeText;
            DialogInterface.OnClickListener onClickListener;
            // The remind-later button stamps the current time, which restarts the wait checked
            // above.
            if (!force) {
                negativeText = resources.getString(R.string.remind_later);
                onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ViewerApplication.getInstance().getPrefs().saveRemindLaterTime();
                        dialog.cancel();
                    }
                };
            } else {
                // A forced upgrade offers no way to keep using the app: the other button finishes
                // the calling activity.
                negativeText = resources.getString(R.string.close_app);
                onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.finish();
                        dialog.cancel();
                    }
                };
            }

            alertDialogBuilder.setNegativeButton(negativeText, onClickListener);

            AlertDialog alertDialog = alertDialogBuilder.create();
            // With force, back presses and outside taps cannot dismiss the dialog, so upgrade and
            // close are the only exits.
            if (force)
                alertDialog.setCancelable(false);
            // Skips showing on an activity that is already finishing, whose window is going away.
            if (!activity.isFinishing())
                alertDialog.show();
        }
    }

    @SuppressWarnings("deprecation")
    public void showStorageErrorDialog(Activity activity) {
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(resources.getString(R.string.error));
        alertDialogBuilder.setMessage(resources.getString(R.string.unableToAccessStorage));

        alertDialogBuilder.setPositiveButton(resources.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.create().show();
    }

    @SuppressWarnings("deprecation")
    public void showListDialog(final Activity activity, String title, int stringArrayResId, final IDialogItemClicked dialogItemClicked) {
        String[] items = activity.getResources().getStringArray(stringArrayResId);
        showItemsDialog(activity, title, items, dialogItemClicked);
    }

    /**
     * With a null listener a tapped item still closes the dialog, but no callback runs.
     */
    public void showItemsDialog(final Activity activity, String title, String[] items,
                                final IDialogItemClicked dialogItemClicked) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AppAlertDialog);
        builder.setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (dialogItemClicked != null)
                    dialogItemClicked.onItemClick(dialogInterface, i);
            }
        });
        builder.create().show();
    }

    @SuppressWarnings("deprecation")
    public void showNoInternetDialog(final Activity activity, final boolean finishActivityOnOK) {
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(resources.getString(R.string.noInternetConnection));
        alertDialogBuilder.setMessage(resources.getString(R.string.noIntMessage));

        alertDialogBuilder.setNegativeButton(resources.getString(R.string.goto_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Request code 909 lets the calling activity's onActivityResult recognise the
                // return from system settings.
                activity.startActivityForResult(
                        new Intent(Settings.ACTION_SETTINGS), 909);
            }
        });

        alertDialogBuilder.setPositiveButton(resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                // finishActivityOnOK applies only to the cancel button; the settings button never
                // finishes the activity.
                if (finishActivityOnOK)
                    activity.finish();
            }
        });

        alertDialogBuilder.create().show();

    }

    @SuppressWarnings("deprecation")
    public void showPaidBenefitsDialog(final BaseActivity activity, final InAppPurchaseHelper inAppPurchaseHelper) {
        final Resources resources = activity.getResources();

        TextView textView = new TextView(activity);
        int padding = resources.getDimensionPixelSize(R.dimen.xx_large_padding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.paid_version_benefits);
        // The vertical scroll bar and ScrollingMovementMethod let a long benefits text scroll
        // inside the TextView.
        textView.setVerticalScrollBarEnabled(true);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // An empty Runnable is passed for the no-thanks button because showCustomDialog calls
        // run() on it without a null check. The neutral text and Runnable are both null, so no
        // neutral button is created.
        showCustomDialog(
                activity, resources.getString(R.string.buy_in_app_benefits),
                0, textView, resources.getString(R.string.cool),
                new Runnable() {
                    @Override
                    public void run() {
                        inAppPurchaseHelper.startPurchase(activity);
                    }
                }, resources.getString(R.string.no_thanks), new Runnable() {
                    @Override
                    public void run() {
                    }
                }, null, null
        );
    }


    /**
     * @param message         : Message shown above the input. If this is empty the message view is hidden
     * @param inputListener   : Listener for input events. If this is null hint and input type will not be set
     * @param positiveText    : Positive button caption. If this is null there will be no positive button
     * @param negativeText    : Negative button caption. If this is null there will be no negative button
     * @param onNegativeClick : Runnable to be called on tapping the negative button
     */
    public androidx.appcompat.app.AlertDialog showInputDialog(final Context context, final String title, final String message,
                                       final String positiveText, final String negativeText,
                                       final IRequireInputListener inputListener, final Runnable onNegativeClick) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.input, null, false);
        final EditText inputEditText = view.findViewById(R.id.inputEditText);
        TextView messageTextView = view.findViewById(R.id.messageTextView);

        TextView errorTextView = view.findViewById(R.id.input_error);
        // The layout's error view always starts hidden; input errors are shown through
        // EditText.setError instead.
        errorTextView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(message))
            messageTextView.setVisibility(View.GONE);
        else {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(message);
        }

        if (inputListener != null) {
            inputEditText.setHint(inputListener.getHint());
            inputEditText.setInputType(inputListener.getInputType());
            // Once typing makes the field non-empty, the inline error set by an empty submit is
            // removed.
            inputEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString()))
                        inputEditText.setError(null);
                }
            });
        }
        builder.setView(view);
        if (negativeText != null)
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hides the keyboard first, then runs the optional action. The builder's
                    // default handling closes the dialog afterwards.
                    UiUtil.hideKeyboard(inputEditText);
                    if (onNegativeClick != null)
                        onNegativeClick.run();
                }
            });
        // The real positive click handling is set in onShow, so the dialog stays open on empty input
        if (positiveText != null)
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

        androidx.appcompat.app.AlertDialog dialog = builder.create();

        // For a finishing activity the dialog is built but never shown, and null is returned, so
        // callers must check the result.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return null;

        // Covers every way the dialog can close, including back presses and outside taps, which
        // skip both button handlers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                UiUtil.hideKeyboard(inputEditText);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // Opens the keyboard on the field and puts the cursor after any text already in
                // it.
                UiUtil.showKeyboardOn(inputEditText);
                inputEditText.setSelection(inputEditText.getText().toString().length());
                // Setting the button's View listener after show replaces AlertDialog's handler, so
                // the dialog closes only through the explicit dismiss below.
                if (dialog instanceof androidx.appcompat.app.AlertDialog) {
                    Button b = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (inputListener != null) {
                                String inputText = inputEditText.getText().toString();
                                // Empty input is rejected only when the listener supplies a
                                // non-empty error text. Example: with a null error text and an
                                // empty field, onInputEntered("") is called and the dialog closes.
                                if (TextUtils.isEmpty(inputText)) {
                                    String error = inputListener.getErrorText();
                                    if (!TextUtils.isEmpty(error)) {
                                        inputEditText.setError(error);
                                        return;
                                    }
                                }
                                UiUtil.hideKeyboard(inputEditText);
                                inputListener.onInputEntered(inputText);
                            } else
                                UiUtil.hideKeyboard(inputEditText);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        // Both listeners are attached before show, so the positive button is rewired as soon as
        // the dialog appears.
        dialog.show();
        return dialog;
    }

    @SuppressWarnings("deprecation")
    public void showNotSupportedOfflineDialog(final Activity activity) {
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(resources.getString(R.string.fileNotSupOfflineMode));

        alertDialogBuilder.setNegativeButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                activity.finish();
            }
        });
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.create().show();

    }

    /**
     * Opens this app's page in system settings, where permissions can be granted by hand. A null
     * activity is ignored.
     */
    public void openAppSettings(Activity activity) {
        if (activity == null)
            return;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The flags open settings in a new task that is kept out of history and out of the recents
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void showPermissionSettingsDialog(final Activity activity, String message) {
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(resources.getString(R.string.permissionDenied));
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.goto_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if(activity instanceof PermissionActivity) {
                    ((PermissionActivity)activity).openMainActivity(false);
                }
                openAppSettings(activity);
            }
        });

        alertDialogBuilder.setNegativeButton(resources.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if(activity instanceof PermissionActivity) {
                    ((PermissionActivity)activity).openMainActivity(false);
                }
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Records in prefs that this ran, picks the next screen, copies the caller's launch data onto
     * it, then finishes the current activity.
     */
    public void openNextScreen(Activity activity, Intent intent) {
        prefs.putBoolean2("isOpenNextAckCalled", true);
        Intent startIntent;
        if (ViewerApplication.getInstance().isPermissionCheckRequired()) {
            PermissionsHelper permissionsHelper = new PermissionsHelper(activity);
            // The permission screen is chosen only when a check is required, the caller is not
            // itself the permission screen, and storage permission is missing. A
            // PermissionActivity caller always moves on to MainActivity.
            if (!(activity instanceof PermissionActivity) && !permissionsHelper.hasStoragePermission())
                startIntent = new Intent(activity, PermissionActivity.class);
            else {
                startIntent = new Intent(activity, MainActivity.class);
            }
        } else {
            startIntent = new Intent(activity, MainActivity.class);
        }
        // The caller's action, data and extras are passed on, so launch parameters survive the hop.
        if (intent != null) {
            startIntent.setAction(intent.getAction());
            startIntent.setDataAndType(intent.getData(), intent.getType());
            if (intent.getExtras() != null)
                startIntent.putExtras(intent.getExtras());
        }
        activity.startActivity(startIntent);
        activity.finish();
    }

    @SuppressWarnings("deprecation")
    public void showFileSizeLimitDialog(final BaseActivity activity, final InAppPurchaseHelper inAppPurchaseHelper) {
        FATracker.logEvent("FileSizeExceedLimit");
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(resources.getString(R.string.file_size_limit));
        // The remote-config size limit is substituted into the string resource's format
        // placeholder.
        alertDialogBuilder.setMessage(String.format(resources.getString(R.string.file_size_excceded_free_version), getRemoteConfig().getFreeVersionFileSizeLimit()));
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.inApp), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                inAppPurchaseHelper.startPurchase(activity);
            }
        });

        alertDialogBuilder.setNeutralButton(resources.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    @SuppressWarnings("deprecation")
    public void showPurchaseSuccessDialog(final Activity activity) {
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(resources.getString(R.string.congratulations));
        alertDialogBuilder.setMessage(resources.getString(R.string.inappSuccess));
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.rate_app1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks the app as rated before opening the listing, so picking this button counts
                // as rating.
                ViewerApplication.getInstance().getPrefs().setAppRated(true);
                openPlayStoreListing(activity);
            }
        });
        alertDialogBuilder.setNeutralButton(resources.getString(R.string.share), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShareCompat.IntentBuilder
                        .from(activity)
                        .setType("text/plain")
                        .setChooserTitle(activity.getString(R.string.share_app))
                        .setText(activity.getString(R.string.share_content)
                                + "http://play.google.com/store/apps/details?id=" + activity.getPackageName())
                        .setSubject(activity.getString(R.string.tell_a_friend))
                        .startChooser();

            }
        });
        alertDialogBuilder.create().show();

    }

    @SuppressWarnings("deprecation")
    public void showRateAppDialog(final Activity activity) {
        // Returns without a dialog when the activity is finishing.
        if (activity != null && activity.isFinishing())
            return;
        final Resources resources = activity.getResources();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(resources.getString(R.string.rate_app));
        alertDialogBuilder.setMessage(resources.getString(R.string.rate_app_content));
        // Rate now and no thanks both set the rated flag. Remind later only dismisses and leaves
        // the flag as it was.
        alertDialogBuilder.setPositiveButton(resources.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewerApplication.getInstance().getPrefs().setAppRated(true);
                openPlayStoreListing(activity);
            }
        });
        alertDialogBuilder.setNegativeButton(resources.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewerApplication.getInstance().getPrefs().setAppRated(true);
                dialog.cancel();
            }
        });
        alertDialogBuilder.setNeutralButton(resources.getString(R.string.remind_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Builds a market-scheme URI for the running package and opens it through openUrl. That path
     * falls back to the web listing when no app handles the scheme.
     */
    public void openPlayStoreListing(Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName(), null);
    }

    /**
     * Returns null for a null document. Otherwise the create date, modify date and creator tool
     * come from the first matching element, xmp prefix first and xap prefix as fallback; a field
     * stays unset when neither tag exists.
     */
    public PropertiesModel getPropertiesFromXmp(Document doc) {
        PropertiesModel model = null;
        if (doc != null) {
            model = new PropertiesModel();
            NodeList createDate = doc.getElementsByTagName("xmp:CreateDate");
            if (createDate != null && createDate.getLength() > 0) {
                model.setCreateDate(createDate.item(0).getTextContent());
            } else {
                createDate = doc.getElementsByTagName("xap:CreateDate");
                if (createDate != null && createDate.getLength() > 0)
                    model.setCreateDate(createDate.item(0).getTextContent());
            }
            NodeList modifyDate = doc.getElementsByTagName("xmp:ModifyDate");
            if (modifyDate != null && modifyDate.getLength() > 0) {
                model.setModifyDate(modifyDate.item(0).getTextContent());
            } else {
                modifyDate = doc.getElementsByTagName("xap:ModifyDate");
                if (modifyDate != null && modifyDate.getLength() > 0)
                    model.setModifyDate(modifyDate.item(0).getTextContent());
            }

            NodeList creator = doc.getElementsByTagName("xmp:CreatorTool");
            if (creator != null && creator.getLength() > 0) {
                model.setCreatorTool(creator.item(0).getTextContent());
            } else {
                creator = doc.getElementsByTagName("xap:CreatorTool");
                if (creator != null && creator.getLength() > 0)
                    model.setCreatorTool(creator.item(0).getTextContent());
            }

        }
        return model;
    }

    /**
     * A null text leaves that button out. A button with a null Runnable gets a null listener and
     * only closes the dialog. Returns null when show throws IllegalStateException, so callers must
     * check the result.
     */
    public androidx.appcompat.app.AlertDialog showActionDialog(final Context context, String title, String message, String positiveText,
                                        final Runnable positiveRunnable, final String negativeText,
                                        final Runnable negativeRunnable, final String neutralText, final Runnable neutralRunnable) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.AppAlertDialog);
        builder.setMessage(message);
        if (title != null)
            builder.setTitle(title);
        if (positiveText != null) {
            DialogInterface.OnClickListener onClickListener = null;
            if (positiveRunnable != null) {
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        positiveRunnable.run();
                    }
                };
            }
            builder.setPositiveButton(positiveText, onClickListener);
        }

        if (negativeText != null) {
            DialogInterface.OnClickListener onClickListener = null;
            if (negativeRunnable != null) {
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        negativeRunnable.run();
                    }
                };
            }
            builder.setNegativeButton(negativeText, onClickListener);
        }
        if (neutralText != null) {
            DialogInterface.OnClickListener onClickListener = null;
            if (neutralRunnable != null) {
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        neutralRunnable.run();
                    }
                };
            }
            builder.setNeutralButton(neutralText, onClickListener);
        }
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        try {
            alertDialog.show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
        return alertDialog;
    }

    /**
     * Returns null when the lifecycle handler holds no reference or the reference yields null.
     */
    public Activity getCurrentActivity() {
        return ViewerLifeCycleHandler.getCurrentActivityReference() != null ? ViewerLifeCycleHandler.getCurrentActivityReference().get() : null;
    }

    /**
     * Falls back to the current activity when none is passed. Without any activity, the smart
     * banner size is returned unchanged.
     */
    public AdSize getBannerAdSize(Activity activity) {
        AdSize adSize = AdSize.SMART_BANNER;
        LogUtil.d(logTag, "Smart banner Ad width :" + adSize.getWidth() + "Smart banner Ad height:" + adSize.getHeight()
                + " is auto height:" + adSize.isAutoHeight() + " is full width :" + adSize.isFullWidth());
        if (activity == null)
            activity = getCurrentActivity();
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Ad width in dp
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            // Example: a screen 1080 px wide at density 2.625 gives 411 dp, and the anchored
            // adaptive size is computed for 411 at the current orientation.
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ViewerApplication.getInstance(), adWidth);
        }
        if (adSize != null)
            LogUtil.d(logTag, "Ad width :" + adSize.getWidth() + " Ad height:" + adSize.getHeight()
                    + " is auto height:" + adSize.isAutoHeight() + " is full width :" + adSize.isFullWidth());
        return adSize;
    }

    public void showShortToastMessage(String msg) {
        // Uses the application context, so no activity is needed; the toast is shown for
        // LENGTH_LONG.
        Toast.makeText(ViewerApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * When the ad details are missing, a new default model is returned and the gap is logged.
     */
    public FacebookAdModel getFacebookAdModel() {
        AdDetailsModel model = initAdModels.getAdDetails();
        FacebookAdModel facebookAdModel;
        if (model != null)
            facebookAdModel = model.getFacebookAdModel();
        else {
            facebookAdModel = new FacebookAdModel();
            FabricUtil.logMessage("getFacebookAdModel() : adDetailsModel is null");
        }
        return facebookAdModel;
    }


    /**
     * Each known key is read only if present. Later keys overwrite earlier ones: a biUrl id
     * replaces an img id, gpUrl replaces pdf, and numPages replaces pages.
     */
    public FileParamJSONObject parseFileParams(JSONObject jsonParams) {
        FileParamJSONObject fileParams = new FileParamJSONObject();
        try {
            if (jsonParams.has("img")) {
                String img = jsonParams.getString("img");
                Uri imgUri = Uri.parse(img);
                // The id is the value of the id query parameter, so "img?id=42" gives "42"; a
                // missing parameter sets null.
                String id = imgUri.getQueryParameter("id");
                fileParams.setId(id);
            }
            if (jsonParams.has("biUrl")) {
                String biUrl = jsonParams.getString("biUrl");

                // Only values starting with img or gpaper carry an id; any other biUrl is ignored.
                if (biUrl.startsWith("img") || biUrl.startsWith("gpaper")) {
                    Uri biUrlUri = Uri.parse(biUrl);
                    String id = biUrlUri.getQueryParameter("id");
                    fileParams.setId(id);
                }
            }
            if (jsonParams.has("pdf")) {
                String pdfUrl = jsonParams.getString("pdf");
                // Only values starting with http, which also covers https, are taken as the PDF
                // link.
                if (pdfUrl.startsWith("http")) {
                    Uri pdfUri = Uri.parse(pdfUrl);
                    fileParams.setPdf(pdfUri);
                }
            }
            if (jsonParams.has("gpUrl")) {
                String gpUrl = jsonParams.getString("gpUrl");
                if (gpUrl.startsWith("http")) {
                    // Example: ".../doc?id=7&print=true" becomes ".../doc?id=7" before parsing.
                    String pdfUrl = gpUrl.replace("&print=true", "");
                    Uri pdfUri = Uri.parse(pdfUrl);
                    fileParams.setPdf(pdfUri);
                }
            }
            if (jsonParams.has("pages")) {
                int pages = jsonParams.getInt("pages");
                fileParams.setPageCount(pages);
            }
            if (jsonParams.has("numPages")) {
                int numPages = jsonParams.getInt("numPages");
                fileParams.setPageCount(numPages);
            }
            if (jsonParams.has("maxPageWidth")) {
                int maxPageWidth = jsonParams.getInt("maxPageWidth");
                fileParams.setMaxPageWidth(maxPageWidth);
            }

        } catch (JSONException e) {
            // A wrongly typed value, such as a non-numeric pages, stops parsing at that key.
            // Values set before it are kept, and the exception is stored on the result for the
            // caller.
            e.printStackTrace();
            FabricUtil.logException(e);
            fileParams.setJsonException(e);
        }
        return fileParams;
    }

    public void showShortToast(int messageId) {
        Toast.makeText(ViewerApplication.getInstance(), messageId, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns thumbnail text from the file's XMP packet, null when nothing is usable, or
     * "OutOfMem" after an out-of-memory error. A chunked scan cuts the packet between a
     * create-date tag and an end tag; if no start tag is found, the whole file goes to the
     * extractor instead. The text then passes through extractThumbnailFromXmp.
     */
    public String readXmpFromFile(Context context, Uri fileUri, String filePath) {
        ContentResolver contentResolver = context.getContentResolver();
        File file;
        // The File is used only for its size; the content itself is read from fileUri through the
        // content resolver.
        if (filePath != null)
            file = new File(filePath);
        else
            file = new File(fileUri.getPath());
        long fileSize = file.length();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        String readData;
        try {
            // saveXMP becomes true once the start tag has been copied. fuseOldEnd records that the
            // xap form of the tag was matched, and it stays true for later chunks.
            boolean saveXMP = false;
            boolean fuseOldEnd = false;
            inputStream = contentResolver.openInputStream(fileUri);

            byte[] buffer = new byte[12288];
            int bytesRead;
            // Each chunk is decoded on its own as UTF-8, so every tag search only sees text inside
            // one chunk of up to 12288 bytes, the bytes that read gave.
            while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                String after = new String(buffer, 0, bytesRead, "UTF-8");
                int startIndex = after.indexOf(xmpCreateDateTag);

                if (startIndex == -1) {
                    startIndex = after.indexOf(xapCreateDateTag);
                    if (startIndex != -1)
                        fuseOldEnd = true;
                }

                // Before the start tag is found, a chunk that contains it is cut from the tag
                // onwards.
                if (!saveXMP) {
                    if (startIndex != -1) {
                        String data = new String(buffer, 0, bytesRead, "UTF-8");
                        if (fuseOldEnd) {
                            // data holds the same decoded text as after, so this index equals
                            // startIndex.
                            data = data.substring(data.indexOf(xapCreateDateTag), data.length());
                        } else
                            data = data.substring(data.indexOf(xmpCreateDateTag), data.length());

                        // A chunk with undecodable bytes is skipped and the start tag is searched in the next one
                        if (data.contains("\ufffd"))
                            LogUtil.d("Tad", "tag");
                        else {
                            // The open wrapper goes first so the fragment has a root element.
                            // Example: a chunk with the tag at character 500 writes the wrapper,
                            // then everything from character 500 to the chunk's end.
                            byte[] bytes = data.getBytes(Charset.forName("UTF-8"));
                            byteArrayOutputStream.write(xmpOpenTag.getBytes());
                            byteArrayOutputStream.write(bytes, 0, bytes.length);
                            LogUtil.d("tag", "tag");
                            saveXMP = true;
                        }
                    }
                } else {
                    // While saving, each later chunk is searched for either end marker; a chunk
                    // with neither is copied whole.
                    int endIndex = after.indexOf(pageInfoEndTag);
                    int stubEndTagIndex = after.indexOf(thumbnailsEndTag);
                    if (endIndex != -1 || stubEndTagIndex != -1) {
                        LogUtil.d("Tad", "tag");
                        // The page info end wins when both appear, and endIndex becomes the
                        // position just past the chosen tag.
                        if (endIndex != -1)
                            endIndex = endIndex + pageInfoEndTag.length();
                        else
                            endIndex = stubEndTagIndex + thumbnailsEndTag.length();
                        // This keeps the write within the bytes this read gave.
                        if (endIndex <= bytesRead)
                            byteArrayOutputStream.write(buffer, 0, endIndex);
                        else
                            byteArrayOutputStream.write(buffer, 0, bytesRead);
                        byteArrayOutputStream.write(xmpCloseTag.getBytes());
                        // The packet is complete, the rest of the file is not read
                        break;
                    } else {
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                }
            }
            byteArrayOutputStream.flush();
            if (saveXMP) {
                // The literal "&#xA" sequences are turned into real line breaks before parsing.
                readData = new String(byteArrayOutputStream.toByteArray(), "UTF-8").replaceAll("&#xA", "\n");
            } else {
                FabricUtil.logException(new Exception("start tag is null: "));
                // No start tag found: read the whole file and let the extractor find the xmp packet
                InputStream fullInputStream = contentResolver.openInputStream(fileUri);
                ByteArrayOutputStream fullOutputStream = new ByteArrayOutputStream();
                xmpExtractor = getXmpExtractor();
                byte[] fullBuffer;
                // The buffer matches the file size for files up to 5000 KB, so a 3 MB file is read
                // through one 3,145,728-byte buffer. Larger or unknown sizes use 4096 bytes per
                // read.
                if (fileSize > 0 && fileSize / 1024L <= 5000)
                    fullBuffer = new byte[(int) fileSize];
                else
                    fullBuffer = new byte[4096];
                int fullRead;
                while ((fullRead = fullInputStream.read(fullBuffer, 0, fullBuffer.length)) != -1)
                    fullOutputStream.write(fullBuffer, 0, fullRead);
                fullOutputStream.flush();
                fullInputStream.close();
                try {
                    // The extractor receives the bytes of the whole file.
                    readData = xmpExtractor.extractXmp(fullOutputStream.toByteArray());
                } catch (Exception e) {
                    // Extractor failed: take the thumbnail element straight from the file content
                    String fileData = fullOutputStream.toString("UTF-8");
                    // The raw copy is reset once its text has been taken.
                    fullOutputStream.reset();
                    if (fileData.contains(xapGImgStartTag)) {
                        // The xapGImg element is tried before the xmpImg one. The slice runs from
                        // the first start tag through the first end tag and its result is returned
                        // directly, with the finally block below still closing the scan streams.
                        return extractThumbnailFromXmp(fileData.substring(fileData.indexOf(xapGImgStartTag),
                                fileData.indexOf(xapGImgEndTag) + xapGImgEndTag.length()), filePath, context);
                    }
                    if (fileData.contains(xmpImgStartTag)) {
                        return extractThumbnailFromXmp(fileData.substring(fileData.indexOf(xmpImgStartTag),
                                fileData.indexOf(xmpImgEndTag) + xmpImgEndTag.length()), filePath, context);
                    }
                    readData = null;
                }
                if (readData != null) {
                    // The packet end marker is blanked out before parsing.
                    readData = readData.replace("<?xpacket end=\"w\"?>", " ");
                    FabricUtil.logException(new Exception(logTag + " :  : readFileData() : start tag is null but xmp not null after reading it without skip "));
                }
            }
        } catch (OutOfMemoryError e) {
            // Clears the pending list and the LRU cache, closes both streams, and returns the
            // marker "OutOfMem" instead of thumbnail text.
            FabricUtil.logException(new Exception("Out of mem error: " + fileSize));
            FabricUtil.logError(e);
            List pendingItems = MainActivity.getPendingItems();
            if(pendingItems!=null)
                pendingItems.clear();
            LruCacheUtil.clear();
            // References are set to null after closing, so the finally block does not close the
            // same stream again.
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                    byteArrayOutputStream = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return "OutOfMem";
        } catch (Exception e) {
            FabricUtil.logException(e);
            // Any other failure sets readData to an empty string, which still goes through
            // extractThumbnailFromXmp below.
            readData = "";
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                    byteArrayOutputStream = null;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } finally {
            // Runs on every path, including the direct returns in the extractor fallback.
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                    byteArrayOutputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (readData != null) {
            return extractThumbnailFromXmp(readData, filePath, context);
        } else {
            return null;
        }
    }

    /**
     * Saves the chosen locale first, then compares it with the previous one. Indexes 0 to 3 map to
     * en, fr, es and ko; any other index leaves the locale unchanged, so the same-language toast
     * appears.
     */
    public void changeLanguage(final Activity activity, int whichLanguage) {
        Prefs preferences = ViewerApplication.getInstance().getPrefs();
        String oldLangCode = preferences.getLocale();
        String toLog = "";
        switch (whichLanguage) {
            case 0: {
                preferences.setLocale("en");
                toLog = "English";
                FATracker.logSelectContent(toLog, "Language");
                break;
            }
            case 1:
                preferences.setLocale("fr");
                toLog = "French";
                FATracker.logSelectContent(toLog, "Language");
                break;
            case 2:
                preferences.setLocale("es");
                toLog = "Spanish";
                FATracker.logSelectContent(toLog, "Language");
                break;
            case 3:
                preferences.setLocale("ko");
                toLog = "Korean";
                FATracker.logSelectContent(toLog, "Language");
                break;
        }
        String locale = preferences.getLocale();
        // The new locale is already saved at this point; cancelling the dialog only skips the
        // restart.
        if (locale.equals(oldLangCode)) {
            Toast.makeText(activity, R.string.appSameLanguage, Toast.LENGTH_LONG).show();
            LogUtil.d("tag", "same");
        } else {
            showActionDialog(
                    activity,
                    activity.getString(R.string.change_language),
                    activity.getString(R.string.app_restart_confirmation),
                    activity.getString(R.string.yes),
                    new Runnable() {
                        @Override
                        public void run() {
                            // Restarts with a 100 ms delay before the splash screen is launched.
                            restartApp(activity, 100);
                        }
                    },
                    activity.getString(R.string.cancel),
                    null, null, null
            );
        }
    }

    /**
     * Schedules the splash screen through AlarmManager at the current time plus delay, finishes
     * the activity, then ends the process with System.exit(2). The alarm is what brings the app
     * back.
     */
    public void restartApp(Activity activity, long delay) {
        ViewerApplication.getInstance().getPrefs().onAppRestart();
        Intent i = new Intent(activity, ViewerSplashActivity.class);
        // These flags start the splash screen in a fresh task and clear the old activity stack.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, and Android 12 and later reject a PendingIntent
        // that has no mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntent = PendingIntent.getActivity(ViewerApplication.getInstance().getBaseContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent = PendingIntent.getActivity(ViewerApplication.getInstance().getBaseContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) ViewerApplication.getInstance().getBaseContext()
                .getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay,
                pendingIntent);
        activity.finish();
        System.exit(2);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
    public void saveBitmapInCacheDirectory(final Bitmap bitmapImage, File file, final int pageNum, final List<String> fileNameList) {
        if (file == null) {
            FabricUtil.logMessage("FunctionUtils: saveBitmapInCacheDirectory : file is null");
            return;
        }
        saveBitmap(bitmapImage, file.getAbsolutePath(), fileNameList, pageNum);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
    public void saveBitmap(final Bitmap bitmapImage, final String fullFilePath, final List<String> fileNameList, final int pageNum) {
        if (bitmapImage == null) {
            FabricUtil.logMessage("FunctionUtils: saveBitmapInCacheDirectory : bitmap is null");
            return;
        }
        Invoker.execute(new AppTask<Void, String>() {
            @Override
            public String doInBackground(Void... params) {
                File destinationFile = FileUtils.createCaptureFile(ViewerApplication.getInstance(), "png");

                // A missing destination ends the task through onError, which logs the
                // exception.
                if (destinationFile == null)
                    throw new NullPointerException("Destination file is null");

                LogUtil.log(ShowEpsViewPagerFragment.class.getSimpleName(), "Destination file  " + destinationFile);

                File lowQualityFile = FileUtils.createCaptureFile(ViewerApplication.getInstance(), "png");
                String lowQualityImagePath = FileUtils.saveBitmap(bitmapImage, lowQualityFile.getName(), lowQualityFile.getParentFile().getAbsolutePath());

                String path = FileUtils.saveBitmap(bitmapImage, destinationFile.getName(), destinationFile.getParentFile().getAbsolutePath());

                // An empty or null path from FileUtils.saveBitmap becomes null, which stops
                // onPostExecute from broadcasting.
                if (!TextUtils.isEmpty(path)) {
                    LogUtil.log(ShowEpsViewPagerFragment.class.getSimpleName(), "Path stored : " + path);
                    return path;
                }
                return null;
            }

            @Override
            public boolean onError(Exception e) {
                // Logs the exception, then leaves the return value to AppTask's default handling.
                FabricUtil.logException(e);
                return super.onError(e);
            }

            @Override
            public void onPostExecute(String result) {
                // Only the first page's save refreshes the lists, so a multi-page document sends
                // one pair of broadcasts.
                if (result == null || pageNum != 0)
                    return;
                LocalBroadcastManager.getInstance(ViewerApplication.getInstance()).sendBroadcast(new Intent("RefreshRecent"));
                LocalBroadcastManager.getInstance(ViewerApplication.getInstance()).sendBroadcast(new Intent("RefreshAllFiles"));
            }
        }, null, new Void[0]);
    }

    /**
     * Passes an empty app name, so the first analytics event is only the base event name.
     */
    public void openUrl(Context context, String url, AnalyticsConstants.OtherAppClickedFrom from) {
        openUrlWithAnalytics(context, url, from, "");
    }

    /**
     * The message text is the share_content string followed directly by the store web address and
     * this package name, with no separator added.
     */
    public void shareAppChooser(Activity activity) {
        ShareCompat.IntentBuilder
                .from(activity)
                .setType("text/plain")
                .setChooserTitle(activity.getString(R.string.share_app))
                .setText(activity.getString(R.string.share_content)
                        + "http://play.google.com/store/apps/details?id="
                        + activity.getPackageName())
                .setSubject(activity.getString(R.string.tell_a_friend))
                .startChooser();
    }

    /**
     * Lists every activity that accepts a plain-text send and launches the first whose package
     * starts with the given prefix, using request code 90. When none matches, the generic chooser
     * opens instead.
     */
    public void shareAppViaFacebookOrChooser(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.tell_a_friend));
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_content) + "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        final PackageManager pm = activity.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);

        boolean isShared = false;
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                sendIntent.setPackage(info.activityInfo.packageName);
                activity.startActivityForResult(sendIntent, 90);
                isShared = true;
                break;
            }
        }
        if (!isShared) {
            ShareCompat.IntentBuilder
                    .from(activity)
                    .setType("text/plain")
                    .setChooserTitle(activity.getString(R.string.share_app))
                    .setText(activity.getString(R.string.share_content)
                            + "http://play.google.com/store/apps/details?id="
                            + activity.getPackageName())
                    .setSubject(activity.getString(R.string.tell_a_friend))
                    .startChooser();
        }
    }

    /**
     * Applies the saved locale to the JVM default and to the activity's base resources, which
     * affects resources loaded after this call.
     */
    public void setAppLocale(Activity activity) {
        String lang = getPrefs().getLocale();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * A null or empty label leaves its button out; cancellable controls dismissal by back press
     * and outside tap.
     */
    public void showConfirmDialog(Activity activity, String title, String message, boolean cancellable, String positiveLabel, DialogInterface.OnClickListener positiveListener, String negativeLabel, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        if (!TextUtils.isEmpty(positiveLabel))
            alertDialogBuilder.setPositiveButton(positiveLabel, positiveListener);
        if (!TextUtils.isEmpty(negativeLabel))
            alertDialogBuilder.setNegativeButton(negativeLabel, negativeListener);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(cancellable);
        alertDialog.show();
    }

    /**
     * A null file counts as over the limit, and paid users always pass. Free users pass when the
     * size in bytes is at most the remote limit in MB: with a limit of 10, 10,485,760 bytes passes
     * and one byte more fails.
     */
    public boolean isWithinFreeVersionLimit(File file) {
        if (file == null) {
            FabricUtil.logMessage("FuncitonUtils : isWithInFreeVersionLimit() : file is null");
            return false;
        }
        if (!ViewerApplication.getInstance().getPrefs().isFreeVersion())
            return true;
        long current = file.length();
        return current <= getRemoteConfig().getFreeVersionFileSizeLimit() * 1024L * 1024L;
    }

    public String buildEncodedUri(Uri uri) {
        return prefs.getNgViewerUrlPrefix() + Uri.encode(uri.toString()) + prefs.getNgViewerUrlSuffix();
    }

    /**
     * Empty names or paths are logged and skipped. Otherwise the entry is added to the stored list
     * on a new thread with the current time as its last use.
     */
    public void saveToRecent(final Context context, final String filename, final String path) {
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(path)) {
            FabricUtil.logMessage("Filename or path is null while saving in recent file:" + filename + " : path:" + path);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One save at a time, so a save that starts while another runs reads its result.
                synchronized (FunctionUtils.class) {
                    // getRecentFiles returns the list newest first and without entries whose files
                    // are gone, so those entries drop out of storage on this save.
                    List<Recent> recentfiles = getRecentFiles();

                    // Trims from the end, dropping the oldest entries down to nine, so the list
                    // holds at most ten after the add. Example: twelve entries become nine, then
                    // ten.
                    if (recentfiles.size() >= 10)
                        while (!(recentfiles.size() < 10))
                            recentfiles.remove(recentfiles.size() - 1);
                    Recent newFile = new Recent(path, filename, System.currentTimeMillis());

                    // An entry equal under Recent.equals is removed so the file is not listed
                    // twice; the new entry is then appended at the end.
                    if (recentfiles.contains(newFile)) {
                        recentfiles.remove(newFile);
                    }
                    recentfiles.add(newFile);
                    List<String> recentFileStrings = new ArrayList<>();
                    for (Recent recent : recentfiles) {
                        try {
                            String json = gson.toJson(recent);
                            if (json != null) {
                                recentFileStrings.add(json);
                            }
                        } catch (Exception e) {
                            FabricUtil.logException(e);
                            e.printStackTrace();
                        }

                    }
                    // If every entry failed to serialise, the stored value and the broadcast are
                    // left alone.
                    if (recentFileStrings.size() == 0)
                        return;
                    String recentSheetJson = UiUtil.joinStrings(recentFileStrings);
                    LogUtil.log(AllFilesGridRecycler.class.getSimpleName(), "Data Cached : " + recentSheetJson);
                    // The whole list is rewritten under the "recent" key as one joined string,
                    // then listeners are asked to refresh.
                    CacheManager.getInstance().getThumbnailCache().putString("recent", recentSheetJson);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("RefreshRecent"));
                }
            }
        });
        thread.start();
    }

    @SuppressWarnings("unchecked")
    public List<Recent> getRecentFiles() {
        List<Recent> recentList = new ArrayList<>();
        String data = CacheManager.getInstance().getThumbnailCache().getString("recent");
        LogUtil.log(logTag, "Cached data fetched : " + data);
        if (data != null && data.length() > 0) {
            List<String> fileStrings = UiUtil.splitStrings(data);
            for (String fileString : fileStrings) {
                try {
                    Recent recent = gson.fromJson(fileString, Recent.class);
                    if (recent != null && recent.getFilePath() != null)
                        if (new File(recent.getFilePath()).exists())
                            recentList.add(recent);
                } catch (Exception e) {
                    FabricUtil.logException(e);
                    e.printStackTrace();
                }
            }
        }


        if (recentList.size() != 0) {
            Collections.sort(recentList, new Comparator<Recent>() {
                @Override
                public int compare(Recent one, Recent two) {
                    // Sorts newest first by comparing the timestamps' decimal strings in reverse.
                    // Example: 1700 against 1600 puts the 1700 entry first.
                    return Long.toString(two.getLastUsedTimestamp()).compareTo
                            (Long.toString(one.getLastUsedTimestamp()));
                }
            });
        }
        return recentList;
    }

    /**
     * Parses the XMP text, retrying twice with trimmed variants if parsing fails. It then takes
     * the first image element's text as the thumbnail and records the file as a pending item with
     * its properties. Returns null when parsing fails, no image element exists, or the
     * pending-list conditions refuse the item.
     */
    public final String extractThumbnailFromXmp(String rawXmp, String filePath, Context context) {
        List pendingItems = MainActivity.getPendingItems();
        LogUtil.d("TAG", "start parsing xml .");
        XmlParser xmlParser = new XmlParser();
        Document doc = xmlParser.parse(rawXmp);
        // The size is taken from the text as passed in, before any retry trims it.
        int sizeInKb = rawXmp.length() / 1024;
        LogUtil.d("TAG", "end parsing xml .");
        String thumbnailText = null;
        String bkp = null;
        // Retry with the content cut after the first description block
        if (doc == null && (rawXmp).indexOf("</rdf:Description>") != -1) {
            bkp = new String(rawXmp);
            // 18 is the length of the description end tag, so the cut keeps that tag. The replace
            // then removes it from the cut text, and the close wrapper is appended.
            rawXmp = rawXmp.substring(0, rawXmp.indexOf("</rdf:Description>") + 18);
            rawXmp = rawXmp.replace("</rdf:Description>", "") + "\n" + xmpCloseTag;
            doc = xmlParser.parse(rawXmp);
        }
        // Retry with only the part from the last create date tag to the last page info or thumbnails end
        if (doc == null && bkp != null) {
            int stubEndTagIndex = -1;

            int xmpImgStartIndex = bkp.lastIndexOf(xmpCreateDateTag);
            int endTagIndex = bkp.lastIndexOf(pageInfoEndTag);
            if (endTagIndex == -1) {
                stubEndTagIndex = bkp.lastIndexOf(thumbnailsEndTag);
                if (stubEndTagIndex != -1)
                    stubEndTagIndex = stubEndTagIndex + thumbnailsEndTag.length();
            } else
                stubEndTagIndex = endTagIndex + pageInfoEndTag.length();

            // This retry runs only after the first one was attempted, since bkp is set there, and
            // only if both a start and an end marker exist.
            if (xmpImgStartIndex != -1 && stubEndTagIndex != -1) {
                rawXmp = bkp.substring(xmpImgStartIndex, stubEndTagIndex);
                rawXmp = xmpOpenTag + rawXmp + xmpCloseTag;
                doc = xmlParser.parse(rawXmp);
            }

        }

        if (doc != null) {
            // The xmpGImg element is preferred, with the xapGImg element as fallback.
            NodeList nodeList = doc.getElementsByTagName("xmpGImg:image");
            if (nodeList == null || nodeList.getLength() == 0)
                nodeList = doc.getElementsByTagName("xapGImg:image");
            if (nodeList != null && nodeList.getLength() > 0) {

                DocumentPageNodesModal documentPageNodesModal = new DocumentPageNodesModal();
                documentPageNodesModal.setFilePath(filePath);
                // The thumbnail is taken only while at most three items are pending, the text is
                // under maxXmlSize KB, and no equal item for this path is pending. With three
                // pending, this call adds a fourth and the next call is refused, returning null
                // even though an image node exists.
                if (pendingItems != null && filePath != null && pendingItems.size() <= 3
                        && sizeInKb < maxXmlSize && !pendingItems.contains(documentPageNodesModal)
                        && nodeList.getLength() > 0 && !TextUtils.isEmpty(nodeList.item(0).getTextContent())) {
                    thumbnailText = nodeList.item(0).getTextContent();
                    // The item is added before its properties and text are set; the list holds the
                    // same object, so those later setters show up in it.
                    pendingItems.add(documentPageNodesModal);
                    try {
                        PropertiesModel propertiesModel = getPropertiesFromXmp(doc);
                        documentPageNodesModal.setPropertiesModel(propertiesModel);
                    } catch (NullPointerException e) {
                        FabricUtil.logException(e);
                    }
                    documentPageNodesModal.setTextContent(thumbnailText);
                }

            }
        } else {
            // On a total parse failure, both a marker exception and the text itself are logged.
            FabricUtil.logException(new Exception("doc object is null"));
            FabricUtil.logException(new Exception(rawXmp));
        }
        return thumbnailText;
    }

    /**
     * Creates the extractor once per FunctionUtils instance and reuses it afterwards.
     */
    public XMPExtractor getXmpExtractor() {
        if (xmpExtractor == null) {
            xmpExtractor = new XMPExtractor();
        }
        return xmpExtractor;
    }

    /**
     * Looks up the file's name under the remote storage folder and asks Firebase Storage for its
     * download URL. onCheckComplete fires before the lookup starts, and then either
     * onCheckSucceeded receives the URL or onCheckFailed receives the error.
     */
    public void checkFileInFirebase(File file, final FirebaseFileCheckListener fileCheckListener){
        if(file==null){
            fileCheckListener.onCheckFailed(new Exception("File object is null"));
            return;
        }
        Uri uri = Uri.fromFile(file);
        // Only the file name is used, so files with the same name in different local folders map
        // to the same remote object.
        String lastPathSegment = uri.getLastPathSegment();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();
        final StorageReference fileRef = storageRef.child(remoteConfig.getStorageFolder()).child(lastPathSegment);
        if(fileCheckListener!=null) {
            fileCheckListener.onCheckComplete();
        }
        fileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                LogUtil.d("tag",uri.getAuthority());
                if(fileCheckListener!=null)
                fileCheckListener.onCheckSucceeded(uri);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                LogUtil.d("tag","not present");
                fileCheckListener.onCheckFailed(exception);
            }
        });
    }

    /**
     * The returned prefix still needs the package name appended by the caller.
     */
    public String getPlayStoreUrl(){
        String playUrl = RemoteConfigUtil.getString("playStoreUrl");
        if(TextUtils.isEmpty(playUrl)) {
            playUrl = "http://play.google.com/store/apps/details?id=";
        }
        return playUrl;
    }

    /**
     * Analytics come first and any failure there is caught, so the URL is still opened.
     */
    public void openUrlWithAnalytics(final Context context, String url, AnalyticsConstants.OtherAppClickedFrom from, String whichAppClicked) {
        try {
            // The buffer is appended to, not reset. With app name "Pdf Reader" and label "Menu",
            // the events are "PlaystoreLaunchedForPdfReader", then
            // "PlaystoreLaunchedForPdfReaderMenu".
            StringBuffer sb = new StringBuffer("PlaystoreLaunchedFor");
            LogAnalyticsEvents.logEvent(sb.append(whichAppClicked.replaceAll("\\s+", "")).toString());
            LogAnalyticsEvents.logEvent(sb.append(from.getLabel()).toString());
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.logException(e);
        }
        Uri uri = Uri.parse(url);

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the opened screen out of the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When nothing handles the URL, this package's web listing opens instead, whatever URL
            // was asked for; a failure here is not caught.
            FabricUtil.logException(e);
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Targets the store app package first; on any exception it retries the same URL without a
     * package, so any handler can open it.
     */
    public void openPlayStoreApp(Activity activity) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreUrl() + "com.ps.viewer"));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        goToMarket.setPackage("com.android.vending");
        try {
            activity.startActivity(goToMarket);
        } catch (Exception e) {
            FabricUtil.logException(e);
            goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreUrl() + "com.ps.viewer"));
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(goToMarket);
        }

    }

    /**
     * SENDTO with a mailto URI limits the choices to email apps. Any failure is logged and shows
     * the problem toast.
     */
    public void sendEmail(String emailId, String subject, Activity activity) {
        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailId, null));
            selectorIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            activity.startActivity(Intent.createChooser(selectorIntent, activity.getString(R.string.email_chooser_title)));
        } catch (Exception e) {
            FabricUtil.logException(e);
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.problem_email), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the compose screen of the named mail package directly when that package is installed.
     * A SecurityException is logged and other errors are ignored; every path that does not launch
     * it ends in sendEmail.
     */
    public void sendEmailViaGmail(String emailId, String subject, Activity activity) {
        try {
            if (isPackageInstalled("com.google.android.gm", activity)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("plain/text");
                intent.setClassName("com.google.android.gm",
                        "com.google.android.gm.ComposeActivityGmail");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                        emailId
                });
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                activity.startActivity(intent);
                return;
            }
        } catch (SecurityException e) {
            FabricUtil.logException(e);
        } catch (Exception ignored) {
        }
        sendEmail(emailId, subject, activity);
    }

    /**
     * Returns false only for NameNotFoundException; any other exception reaches the caller.
     */
    public boolean isPackageInstalled(String packagename, Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * index is the position of the tapped item in the array given to showItemsDialog.
     */
    public interface IDialogItemClicked {
        void onItemClick(DialogInterface dialog, int index);
    }

    /**
     * Drives showInputDialog: the hint and input type are read once when the dialog is built, and
     * getErrorText only when the positive button is pressed on an empty field. onInputEntered
     * receives the raw text just before the dialog closes.
     */
    public interface IRequireInputListener {
        String getHint();

        int getInputType();

        String getErrorText();

        void onInputEntered(String text);
    }

    /**
     * For a PermissionActivity, the confirm button moves on to the main screen and retry asks for
     * storage permission again. For other activities both buttons only close the dialog.
     */
    public void showPermissionDeniedDialog(final Activity activity){
        final Resources res = activity.getResources();
        AlertDialog.Builder noPermissionDialog = new AlertDialog.Builder(activity);
        noPermissionDialog.setTitle(res.getString(R.string.permissionDenied));
        noPermissionDialog.setMessage(res.getString(R.string.readPermissionDenied));
        noPermissionDialog.setPositiveButton(res.getString(R.string.amSure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if(activity instanceof PermissionActivity) {
                    ((PermissionActivity)activity).openMainActivity(false);
                }
            }
        });

        noPermissionDialog.setNegativeButton(res.getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if(activity instanceof PermissionActivity) {
                    ((PermissionActivity)activity).requestStoragePermission();
                }
            }
        });
        noPermissionDialog.create().show();
    }


    public Class getViewerActivityClass(File file) {
        boolean isConnected = NetworkUtil.isNetworkAvailable(ViewerApplication.getInstance());
        boolean isCached = FileUtils.isCachedFile(file);
        // Example: offline, not cached, switch off and a free user gives ShowEpsActivity, while
        // the same case for a paid user gives ShowPagesOfflineActivity. Every call also resets
        // openFileChooserUsed to false.
        Class viewerActivityClass = ShowEpsActivity.class;
        // Offline pages are used for all users when enabled remotely, otherwise only for paid users
        if (!isCached && !isConnected
                && (!remoteConfig.isOfflineViewForAllUsers() && !prefs.isFreeVersion() || remoteConfig.isOfflineViewForAllUsers())) {
                viewerActivityClass = ShowPagesOfflineActivity.class;
            }
        getPrefs().putBoolean2("openFileChooserUsed", false);
        return viewerActivityClass;
    }

    /**
     * Returns null when external storage is unavailable, so callers must handle null. Otherwise it
     * returns FileFilter's matches for the format, with the internal flag passed through.
     */
    public ArrayList getMatchingFiles(FileFilter.SupportedFileFormat fileFormat, NewMatchingFileExtensionFoundListener newMatchingFileListener,boolean internal) {
        ArrayList<String> matchingFileNames=null;
        if (CheckExternalStorageStatusUtil.isExternalStorageAvailable()) {
            FileFilter fileFilter = new FileFilter(fileFormat, newMatchingFileListener,internal);
            matchingFileNames=fileFilter.findMatchingFiles();
        }
        return matchingFileNames;
    }

    public final Prefs getPrefs() {
        return prefs;
    }

    public final RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * A non-null button text needs a non-null Runnable, because the click handler calls run()
     * directly. An iconId of 0 means no icon, and null is returned when show throws
     * IllegalStateException.
     */
    public androidx.appcompat.app.AlertDialog showCustomDialog(final Context context,
                                 final String title,
                                 final int iconId,
                                 final View view,
                                 final String positiveButton,
                                 final Runnable onPositiveButton,
                                 final String negativeButton,
                                 final Runnable onNegativeButton,
                                 final String neutralButton,
                                 final Runnable onNeutralButton) {

        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context,
                R.style.AppAlertDialog);
        dialogBuilder.setView(view);
        if (title != null)
            dialogBuilder.setTitle(title);
        if (iconId != 0) {
            dialogBuilder.setIcon(ContextCompat.getDrawable(context, iconId));
        }
        if (positiveButton != null)
            dialogBuilder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPositiveButton.run();
                }
            });

        if (negativeButton != null)
            dialogBuilder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNegativeButton.run();
                }
            });
        if (neutralButton != null)
            dialogBuilder.setNeutralButton(neutralButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNeutralButton.run();
                }
            });

        androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
        try {
            dialog.show();
            return dialog;
        } catch (IllegalStateException e) {
            return null;
        }
    }

    /**
     * Shows the view with a title and no buttons, so it closes through a back press, an outside
     * tap, or the returned dialog's dismiss.
     */
    public androidx.appcompat.app.AlertDialog showViewDialog(
            final Context context,
            final String title,
            final View view) {

        return showCustomDialog(context,
                title, 0, view, null,
                null, null, null, null, null);
    }


}
