package com.ps.viewer.framework.view.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.DocumentPageNodesModal;
import com.ps.viewer.common.modals.PromoUtils;
import com.ps.viewer.common.notifications.NotificationUtils;
import com.ps.viewer.common.utils.DatabaseRefUtil;
import com.ps.viewer.common.utils.NetworkUtil;
import com.ps.viewer.common.utils.SdCardUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.view.adapters.ViewPagerAdapter;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;
import com.ps.viewer.framework.view.fragments.InfoFragment;
import com.ps.viewer.framework.view.fragments.RecentFragment;
import com.ps.viewer.internalstorage.FileChooserActivity;
import com.ps.viewer.storagechanges.StorageChangesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Main screen: tabs paging all documents, the recent scan and the FAQ, with a drawer for the
 * other screens and app actions. Back asks before leaving through the promo exit dialog.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Thumbnails read from files' XMP while their pages are pending, keyed by file path.
     * FunctionUtils fills and clears it; ShowPagesOfflineActivity reads it.
     */
    public static List<DocumentPageNodesModal> pendingItems = new ArrayList<>();

    @Inject
    SdCardUtils sdCardUtils;
    @Inject
    NotificationUtils notificationUtils;
    @Inject
    InAppPurchaseHelper inAppPurchaseHelper;
    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    AdmobInterstitialAdsUtil interstitialAdsUtil;
    @Inject
    AppOpenAdManager appOpenAdManager;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ViewPagerAdapter viewPagerAdapter;
    public PromoUtils promoUtils;
    public DatabaseRefUtil databaseRefUtil;
    public String sdCardPath;
    public boolean searchActive = false;

    public static List<DocumentPageNodesModal> getPendingItems() {
        return pendingItems;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(View view) {
        // BaseActivity injected only its own fields; this also sets MainActivity's.
        ViewerApplication.getAppComponent().injectMainActivity(this);
        Toolbar toolbar = setupToolbar(getString(R.string.app_name));

        drawerLayout = view.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = view.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The SD card entry shows only when SdCardUtils finds a removable storage root.
        sdCardPath = sdCardUtils.getFirstStoragePath();
        navigationView.getMenu().findItem(R.id.drawer_sd_card).setVisible(!TextUtils.isEmpty(sdCardPath));

        viewPager = view.findViewById(R.id.view_pager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new AllDocsFragment(), getString(R.string.tab_all_files));
        viewPagerAdapter.addFragment(new RecentFragment(), getString(R.string.recent_files));
        viewPagerAdapter.addFragment(new InfoFragment(), getString(R.string.faq));
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // A tapped push notification arrives here as extras.
        notificationUtils.handleIntent(this, getIntent(), inAppPurchaseHelper);
        // Campaign pushes come on this topic; their category defaults to "Promotions".
        notificationUtils.subscribeToTopic("Promotions");
        // A VIEW intent (a file opened from another app) is handed to the viewer.
        openDeepLinkedFile(getIntent());

        databaseRefUtil = new DatabaseRefUtil(this);
        databaseRefUtil.fetchStorageValues();
    }

    /**
     * A content URI is first copied to a "PSViewer_" file, which the viewer offers to keep or
     * discard on back; a file URI is viewed where it is stored.
     */
    public void openDeepLinkedFile(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        Uri uri = intent.getData();
        boolean fileStoredInMobile = ContentResolver.SCHEME_FILE.equals(uri.getScheme());
        File file = fileStoredInMobile ? new File(uri.getPath()) : NetworkUtil.copyUriToFile(this, uri,
                new File(getExternalFilesDir(null), "PSViewer_" + System.currentTimeMillis() + ".ps"));
        if (file == null) {
            functionUtils.showShortToast(R.string.couldnt_open_file);
            return;
        }
        Intent viewerIntent = new Intent(this, functionUtils.getViewerActivityClass(file));
        viewerIntent.setData(Uri.fromFile(file));
        viewerIntent.putExtra("filePath", file.getPath());
        viewerIntent.putExtra("isThroughDeepLink", true);
        viewerIntent.putExtra("isFileStoredInMobile", fileStoredInMobile);
        viewerIntent.putExtra("deep_linked_content_uri", uri.toString());
        startActivity(viewerIntent);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.drawer_my_pngs) {
            startActivity(new Intent(this, MyPngsActivity.class));
        } else if (id == R.id.drawer_internal_storage) {
            startActivity(new Intent(this, FileChooserActivity.class));
        } else if (id == R.id.drawer_sd_card) {
            Intent intent = new Intent(this, FileChooserActivity.class);
            intent.putExtra("filePath", sdCardPath);
            startActivity(intent);
        } else if (id == R.id.drawer_buy) {
            inAppPurchaseHelper.startPurchase(this);
        } else if (id == R.id.drawer_rate) {
            functionUtils.showRateAppDialog(this);
        } else if (id == R.id.drawer_share) {
            functionUtils.shareAppChooser(this);
        }
        return false;
    }

    /**
     * The file picker is started on this activity (request 1299) but its result belongs to
     * AllDocsFragment. The app update flow's results go on to DatabaseRefUtil.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1299) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AllDocsFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        if (databaseRefUtil != null) {
            databaseRefUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * An open drawer closes first. Otherwise the exit dialog asks, and its Yes leaves through
     * backPressedSuper.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        getPromoUtils().beforeExitDialog();
    }

    public void backPressedSuper() {
        super.onBackPressed();
    }

    /**
     * Built on first use; the document grids and the exit dialog share it.
     */
    public PromoUtils getPromoUtils() {
        if (promoUtils == null) {
            promoUtils = new PromoUtils(this);
        }
        return promoUtils;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }
}
