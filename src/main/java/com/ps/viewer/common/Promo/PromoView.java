package com.ps.viewer.common.Promo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.AnalyticsConstants;
import com.ps.viewer.common.modals.OtherApp;
import com.ps.viewer.common.modals.Promo;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

/**
 * Grid tile promoting another app. It shows the promo's apps in turn, moving to the next one
 * every promo.getDelayChangingPromotionInMillis(); a tap opens the shown app's store page.
 */
public class PromoView extends LinearLayout {

    @Inject
    FunctionUtils functionUtils;

    public ImageView iconView;
    public TextView nameView;

    public Promo promo;
    public MainActivity mainActivity;
    public OtherApp shownApp;
    public int shownIndex = -1;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable showNextRunnable = this::showNext;

    public PromoView(Context context) {
        super(context);
        ViewerApplication.getAppComponent().injectPromoView(this);
        LayoutInflater.from(context).inflate(R.layout.layout_apps_item, this, true);
        iconView = findViewById(R.id.img_app_icon);
        nameView = findViewById(R.id.txt_app_name);
        // The grid sets its own click listener on each item view and ignores the promo's
        // position, so the tap is handled in performClick.
        setClickable(true);
    }

    public void bind(Promo promo, MainActivity mainActivity) {
        this.promo = promo;
        this.mainActivity = mainActivity;
        refresh();
    }

    /**
     * Shows the next app at once and restarts the rotation.
     */
    public void refresh() {
        handler.removeCallbacks(showNextRunnable);
        showNext();
    }

    /**
     * Stops the rotation.
     */
    public void destroy() {
        handler.removeCallbacks(showNextRunnable);
    }

    public final void showNext() {
        if (promo == null) {
            return;
        }
        List<OtherApp> apps = promo.getApps();
        if (apps == null || apps.isEmpty()) {
            return;
        }
        shownIndex = (shownIndex + 1) % apps.size();
        shownApp = apps.get(shownIndex);
        nameView.setText(shownApp.getAppName());
        if (!TextUtils.isEmpty(shownApp.getIconUrl())) {
            Picasso.get().load(shownApp.getIconUrl()).into(iconView);
        }
        handler.postDelayed(showNextRunnable, promo.getDelayChangingPromotionInMillis());
    }

    @Override
    public boolean performClick() {
        openShownApp();
        return super.performClick();
    }

    /**
     * An app without a store link opens nothing.
     */
    public final void openShownApp() {
        if (shownApp == null || TextUtils.isEmpty(shownApp.getPlayStoreLink())) {
            return;
        }
        functionUtils.openUrl(mainActivity, shownApp.getPlayStoreLink(), AnalyticsConstants.OtherAppClickedFrom.MAIN_GRID);
    }
}
