/*
 * Shows one FAQ answer, picked by the "clickedItemPosition" intent extra, and an action bar under
 * it whose meaning depends on that position. initViews runs from BaseActivity.onCreate. It fills
 * the answer text, formatting some entries with remote-config counts, and sets a title from the
 * questions array. onResume runs afterwards and sets the action label and styling. The bar's click
 * handler branches on that label text, so the label set in onResume, or swapped by the banner
 * toggle, decides whether a tap emails support, opens the language list, flips the paid-user
 * banner preference or starts a purchase.
 */
package com.ps.viewer.framework.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.Toast.ToastUtility;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class AnswerActivity extends BaseActivity {

    public TextView descriptionView, performView, titleView;
    public LinearLayout bottomOptionLayout;
    /**
     * Stays 0 when the activity is started without extras, so the first answer is shown.
     */
    public int itemPosition = 0;
    /**
     * Raw list of answer strings; paid users get one extra banner-removal answer appended at the
     * end.
     */
    public ArrayList answers;
    public LinearLayout adsLayout;
    public AdView adView;
    @Inject
    InAppPurchaseHelper inAppPurchaseHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_answers;
    }

    @Override
    public void initViews(View view) {
        // Fills inAppPurchaseHelper. The base fields such as prefs and remoteConfig were already
        // injected in BaseActivity.onCreate before this method runs.
        ViewerApplication.getAppComponent().injectAnswerActivity(this);
        // This takes effect because BaseActivity.onCreate checks showInterstitial only after
        // initViews returns, so this screen opens without an interstitial.
        showInterstitial = false;
        setupToolbar(getString(R.string.faq));
        LogAnalyticsEvents.logActivityLaunched("Answer");
        adsLayout = findViewById(R.id.linAds);
        descriptionView = view.findViewById(R.id.txtDescription);
        performView = view.findViewById(R.id.txt_perform);
        titleView = view.findViewById(R.id.txt_title);
        bottomOptionLayout = view.findViewById(R.id.lin_bottom_option);
        // Lets a long answer scroll inside the TextView instead of being cut off.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());

        Bundle bundleData = getIntent().getExtras();
        if (null != bundleData) {
            // getInt returns 0 when the key is absent, matching the field default.
            itemPosition = bundleData.getInt("clickedItemPosition");
        }
        bottomOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both sides come from the same string resources, so the dispatch keeps working in
                // any locale as long as onResume and this handler use the same resource ids.
                if (performView.getText().equals(getResources().getString(R.string.contact_us))) {
                    functionUtils.sendEmailViaGmail("contact@support.example",
                            getString(R.string.contact_email_header), AnswerActivity.this);
                } else if (performView.getText().equals(getResources().getString(R.string.change_language))) {
                    showLanguageDialog();
                } else if (performView.getText().equals(getString(R.string.remBannerAds))) {
                    // Free users cannot remove banners. For paid users each tap flips the
                    // preference and swaps the label, so the next tap takes the opposite branch.
                    if (prefs.isFreeVersion()) {
                        ToastUtility.showToast(getString(R.string.cannotRemoveBannner));
                    } else {
                        prefs.setBannerAdsRemovedInPaid(true);

                        performView.setText(getString(R.string.showBannerAds));
                        ToastUtility.showToast(getString(R.string.bannerAdsRemoved));
                    }

                } else if (performView.getText().equals(getString(R.string.showBannerAds))) {
                    prefs.setBannerAdsRemovedInPaid(false);
                    performView.setText(getString(R.string.remBannerAds));
                } else {
                    if (ViewerApplication.getAppComponent().getPrefs().isFreeVersion()) {
                        inAppPurchaseHelper.startPurchase(AnswerActivity.this);

                    } else {
                        Toast.makeText(AnswerActivity.this, getResources().getString(R.string.appAlreadyPurchased), Toast.LENGTH_LONG).show();

                    }
                }

            }
        });

        // Copied into a new ArrayList because Arrays.asList returns a fixed-size list, and the add
        // below would throw UnsupportedOperationException on it.
        answers = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.array_answers)));
        if (!prefs.isFreeVersion()) {
            answers.add(getString(R.string.remBannerAdsAnswer));
        }

        // An extra past the end of the list throws IndexOutOfBoundsException here, so callers must
        // pass a valid position.
        final String currentAnswer = (String) answers.get(itemPosition);

        // Positions 0 to 3 are format templates. Position 2, for example, takes the tertiary and
        // quaternary counts as its two arguments. Other positions are shown verbatim, so a % in
        // them is not interpreted.
        if (itemPosition == 3) {
            descriptionView.setText(String.format(currentAnswer, remoteConfig.getFourthCount(), remoteConfig.getFifthCount()));
        } else if (itemPosition == 2) {
            descriptionView.setText(String.format(currentAnswer, remoteConfig.getTertiaryCount(), remoteConfig.getQuaternaryCount()));
        } else if (itemPosition == 0) {
            descriptionView.setText(String.format(currentAnswer, remoteConfig.getDefaultCount()));
        } else if (itemPosition == 1) {
            descriptionView.setText(String.format(currentAnswer, remoteConfig.getAlternateCount()));
        } else {
            descriptionView.setText(currentAnswer);
        }

        //Dynamic title
        ArrayList questions = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.questions)));
        // A position past the end of the questions array, such as the appended paid-only answer,
        // gets the banner-removal question as its title.
        if (itemPosition >= questions.size()) {
            titleView.setText(getString(R.string.remBannerAdsQuestion));
        } else if (itemPosition == 1) {
            // Formatted as the questions list (InfoAdapter) shows it.
            titleView.setText(String.format((String) questions.get(itemPosition), remoteConfig.getValue()));
        } else {
            titleView.setText((String) questions.get(itemPosition));
        }

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the ad before the base class tears down its own banners.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back. Returning true marks every menu item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Guard for the case where initViews has not assigned the views.
        if (performView != null && bottomOptionLayout != null) {
            // Only this branch and the final else set the background and icon. Positions 6 and 8
            // keep the layout's defaults and change only the label.
            if (itemPosition == 0 || itemPosition == 1) {
                if (ViewerApplication.getAppComponent().getPrefs().isFreeVersion()) {
                    bottomOptionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccentDark));
                    performView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_purchase, 0, 0, 0);
                    performView.setText(getString(R.string.buy_in_app));
                } else {
                    performView.setText(getString(R.string.contact_us));
                    bottomOptionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_orange_700));
                    performView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mail_outline_white_24dp, 0, 0, 0);
                }
            } else if (itemPosition == 6) {
                performView.setText(getString(R.string.change_language));
            } else if (itemPosition == 8) {
                // The label shows the opposite of the current preference, so tapping it performs
                // the toggle that the click handler expects.
                if (ViewerApplication.getAppComponent().getPrefs().shouldRemoveBannerAds()) {
                    performView.setText(getString(R.string.showBannerAds));
                } else {
                    performView.setText(getString(R.string.remBannerAds));
                }

            } else {
                performView.setText(getString(R.string.contact_us));
                bottomOptionLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_orange_700));
                performView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mail_outline_white_24dp, 0, 0, 0);
            }
        }

        super.onResume();
    }

    public final void showLanguageDialog() {
        // The tapped row index from lang_array is passed unchanged to changeLanguage, so the array
        // order must match the indexes that method handles.
        functionUtils.showListDialog(AnswerActivity.this, getString(R.string.change_language), R.array.lang_array, new FunctionUtils.IDialogItemClicked() {
            @Override
            public void onItemClick(DialogInterface dialog, int clickedIndex) {
                functionUtils.changeLanguage(AnswerActivity.this, clickedIndex);
            }
        });
    }
}
