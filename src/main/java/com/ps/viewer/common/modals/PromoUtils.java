/*
 * Drives the promotion shown in MainActivity's exit prompt. The constructor injects dependencies
 * and then creates the single Promo, whose construction reads the other-apps list back through
 * getOtherAppsList. beforeExitDialog picks the next promoted app round-robin with
 * calculatePromoObjectToShow, whose position is stored in Prefs. It then builds the layout with
 * exitDialogView and shows a yes/no dialog whose yes runs the activity's normal back handling. The
 * app list is cached in listOtherApps and reloaded from prefs, or from the bundled otherapp.json,
 * when prefs report the file refreshed.
 */
package com.ps.viewer.common.modals;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.AnalyticsConstants;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FirebaseUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.GSONUtil;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.common.widget.GridRecyclerWrapper;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.recyclerviews.MoreAppsHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class PromoUtils {
    String TAG = PromoUtils.class.getName();

    @Inject
    FirebaseUtil firebaseUtil;

    /**
     * Created once by getPromoObject and reused; beforeExitDialog treats null as a reason to skip
     * the prompt.
     */
    private Promo mPromo;
    private MainActivity mainActivity;
    @Inject
    FunctionUtils mFunctionalUtils;

    @Inject
    Prefs mPref;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    GSONUtil gsonUtil;

    /**
     * Kept so that a dialog still on screen can be dismissed before a new one opens.
     */
    private AlertDialog mMoreAppsDialog;

    /**
     * Cache for getOtherAppsList; null means not yet loaded or invalidated after a refresh.
     */
    private List<OtherApp> listOtherApps;

    public PromoUtils(MainActivity mainActivity) {
        // Injection must come first, because getPromoObject builds a Promo whose constructor calls
        // getOtherAppsList, and that method needs mPref and gsonUtil.
        ViewerApplication.getAppComponent().injectPromoUtils(this);
        this.mainActivity = mainActivity;
        // Creating the Promo here means beforeExitDialog normally finds mPromo already set.
        getPromoObject();
    }

    public Promo getPromoObject() {
        // Lazy creation keeps one Promo per PromoUtils, so repeated calls return the same object.
        if (mPromo == null) {
            mPromo = new Promo(this);
        }
        return mPromo;
    }

    /**
     * Returns the app after the last one shown, wrapping to the first, and stores its index in
     * Prefs so the rotation continues across prompts. It returns null when promos are off in
     * remote config, promo is null, the list is null or the lookup throws.
     */
    private OtherApp calculatePromoObjectToShow(Promo promo) {

        // only when promo apps are enabled in remote config
        if (!remoteConfig.isPromoEnabled() || promo == null) {
            return null;
        }
        List<OtherApp> apps = promo.getApps();
        if (apps != null) {
            int appsCount = apps.size();
            try {
                int index = mPref.getLastPromoAdShownId() + 1;
                // Wraps past the end and resets bad stored values: with 3 apps and a stored 2,
                // index 3 becomes 0; a stored -5 gives -4, which also resets to 0.
                if (index >= appsCount || index < 0) {
                    index = 0;
                }

                // With an empty list the index is 0 and get throws; the catch below logs it and
                // the method returns null.
                OtherApp psOtherApp = apps.get(index);

                // Saved only after a successful get, so a failed lookup leaves the stored index
                // unchanged.
                mPref.setLastPromoAdShownId(index);

                return psOtherApp;

            } catch (Exception e) {
                FabricUtil.logText("Exception while getting promo apps from other apps: " + e.getMessage());
            }
        }
        return null;
    }


    /**
     * Inflates the exit layout around a two-column grid of other apps. promoAppExist true shows
     * the single-promo block and the prompt text and hides the grid; false does the opposite.
     */
    private View exitDialogView(boolean promoAppExist) {

        // Loads the list on first use only; an already cached list is used as is, without the
        // refresh check that getOtherAppsList makes.
        if (null == listOtherApps) {
            getOtherAppsList();
        }

        LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.layout_exit, null);

        GridRecyclerWrapper<OtherApp> gridRecyclerWrapper = new GridRecyclerWrapper<OtherApp>(ViewerApplication.getAppContext()) {
            @Override
            public void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, OtherApp item) {
                // Binds only MoreAppsHolder instances, which is the holder type
                // getGridItemViewHolder creates.
                if (holder instanceof MoreAppsHolder) {
                    MoreAppsHolder moreAppsHolder = (MoreAppsHolder) holder;
                    moreAppsHolder.bindApp(item);
                }
            }

            @Override
            public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
                LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
                View appLayout = layoutInflater.inflate(R.layout.layout_apps_item, null);
                // Inflating with a null parent drops the XML root's layout params, so explicit
                // params make each cell fill its column width.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                appLayout.setLayoutParams(layoutParams);
                return new MoreAppsHolder(appLayout);
            }

            @Override
            public int gridColumns() {
                return 2;
            }
        };

        gridRecyclerWrapper.setIRecyclerItemClicked(new AppRecycler.IRecyclerItemClicked<OtherApp>() {
            @Override
            public void onItemClicked(int position, OtherApp item, View view) {
                // A null item or a null or empty store link makes the click do nothing.
                if (item == null) {
                    return;
                }

                String link = item.getPlayStoreLink();
                if (link == null || link.length() == 0) {
                    return;
                }
                mFunctionalUtils.openUrl(mainActivity, item.getPlayStoreLink(), AnalyticsConstants.OtherAppClickedFrom.EXIT_DIALOG);
            }
        });

        gridRecyclerWrapper.setItems(listOtherApps);


        LinearLayout linWrapper = dialogLayout.findViewById(R.id.lin_recycler_wrapper);

        LinearLayout linEpsPromo = dialogLayout.findViewById(R.id.lin_eps_promo);

        TextView txtContent = dialogLayout.findViewById(R.id.txt_content);

        // All three visibilities follow promoAppExist: true gives the promo block plus the text,
        // false gives the grid only.
        linEpsPromo.setVisibility(promoAppExist ? View.VISIBLE : View.GONE);
        linWrapper.setVisibility(promoAppExist ? View.GONE : View.VISIBLE);
        txtContent.setVisibility(promoAppExist ? View.VISIBLE : View.GONE);
        txtContent.setText(mainActivity.getString(R.string.exit_prompt));

        int padding = mainActivity.getResources().getDimensionPixelOffset(R.dimen.medium_padding);

        gridRecyclerWrapper.setPadding(padding, padding, padding, padding);

        linWrapper.addView(gridRecyclerWrapper);

        gridRecyclerWrapper.refreshView();


        return dialogLayout;
    }

    /**
     * Entry point for the exit prompt: it fills the promo block with the next rotated app and
     * shows a yes/no dialog. When there is no Promo or no layout, it calls backPressedSuper at
     * once without prompting.
     */
    public void beforeExitDialog() {

        if (mPromo == null) {
            FabricUtil.logText("PromoUtils.java : beforeExitDialog(): mPromo is null");
            mainActivity.backPressedSuper();
            return;
        }

        // Passing true shows the single-promo block and hides the app grid.
        View dialogLayout = exitDialogView(true);

        if (dialogLayout == null) {
            FabricUtil.logText("PromoUtils.java : beforeExitDialog(): dialog view is null");
            mainActivity.backPressedSuper();
            return;
        }

        LinearLayout linEpsPromo = dialogLayout.findViewById(R.id.lin_eps_promo);
        TextView txtAppName = linEpsPromo.findViewById(R.id.txt_app_name);
        TextView txtAppDesc = linEpsPromo.findViewById(R.id.txt_app_desc);
        ImageView imgPromo = linEpsPromo.findViewById(R.id.img_promo);
        Button btnInstall = linEpsPromo.findViewById(R.id.btn_install);

        // Each opening of the prompt advances the stored rotation index through this call.
        OtherApp promoApp = calculatePromoObjectToShow(mPromo);

        if (promoApp == null) { // in case of error get promo from main object
            // Falls back to whatever was set through setPromoApp, which may also be null.
            promoApp = mPromo.getPromoApp();
        }

        // With no app, the views keep their layout defaults and both clicks use the fixed fallback
        // store link.
        if (promoApp != null) {
            txtAppName.setText(promoApp.getAppName());
            // The icon loads asynchronously through Picasso; an empty URL leaves the image as laid
            // out.
            if (!TextUtils.isEmpty(promoApp.getIconUrl())) {
                Picasso.get().load(promoApp.getIconUrl()).into(imgPromo);
            }

            txtAppDesc.setText(promoApp.getAppDesc());
        }
        // promoApp is reassigned above, so the anonymous listeners need this final copy to capture
        // it.
        final OtherApp finalPromoApp = promoApp;
        // The whole promo block and the install button open the same target: the app's store link
        // if it is non-empty, otherwise the fixed fallback link.
        linEpsPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionalUtils.openUrl(mainActivity, finalPromoApp != null && !TextUtils.isEmpty(finalPromoApp.getPlayStoreLink()) ? finalPromoApp.getPlayStoreLink() : "http://play.google.com/store/apps/details?id=com.viewer.eps", AnalyticsConstants.OtherAppClickedFrom.EXIT_DIALOG);
            }
        });
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionalUtils.openUrl(mainActivity, finalPromoApp != null && !TextUtils.isEmpty(finalPromoApp.getPlayStoreLink()) ? finalPromoApp.getPlayStoreLink() : "http://play.google.com/store/apps/details?id=com.viewer.eps", AnalyticsConstants.OtherAppClickedFrom.EXIT_DIALOG);
            }
        });

        // Dismissing first stops a new prompt from stacking on one that is still showing.
        if (mMoreAppsDialog != null && mMoreAppsDialog.isShowing()) {
            mMoreAppsDialog.dismiss();
        }

        // The new dialog is stored for the dismiss check above; yes exits through
        // backPressedSuper, and the no Runnable is empty, so nothing further happens in this code.
        mMoreAppsDialog = mFunctionalUtils.showCustomDialog(mainActivity, null, 0, dialogLayout, ViewerApplication.getAppContext().getString(R.string.yes), new Runnable() {
            @Override
            public void run() {
                mainActivity.backPressedSuper();
            }
        }, ViewerApplication.getAppContext().getString(R.string.no), new Runnable() {
            @Override
            public void run() {

            }
        }, null, null);

    }

    /**
     * Loads the other apps list from prefs, or from the bundled json when prefs have none.
     *
     * @return the other apps list
     */
    public List<OtherApp> getOtherAppsList() {
        // When prefs report otherapp.json as refreshed, the cache is dropped so the new content
        // gets parsed.
        boolean otherAppChanged = mPref.isFrFileRefreshed("otherapp.json");

        if (otherAppChanged) {
            listOtherApps = null;
        }

        if (null != listOtherApps) {
            return listOtherApps;
        }

        // The prefs copy takes priority; the bundled asset is read only when prefs hold null or an
        // empty string.
        String json = mPref.getFileJson("otherapp.json");
        if (TextUtils.isEmpty(json)) {
            json = gsonUtil.readAssetJson("otherapp.json");
        }
        // The parsed list is cached, so later calls skip parsing until the next refresh.
        OtherAppList otherAppList = gsonUtil.fromJson(json, OtherAppList.class);
        listOtherApps = otherAppList.getListOtherApp();
        return listOtherApps;
    }

}
