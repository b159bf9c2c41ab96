package com.ps.viewer.money;

import static com.ps.viewer.money.Money.launch;
import static com.ps.viewer.money.Money.nextScreen;
import static com.ps.viewer.money.Money.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdView;
import com.ps.viewer.R;
import com.ps.viewer.common.utils.ads.AppOpenAdManager;
import com.ps.viewer.framework.view.activity.AnswerActivity;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import io.reactivex.observers.TestObserver;

/**
 * Ads: the ad SDK stand-ins never fill, so a free user's screens ask for ads and carry on without
 * them; a paid user's screens ask for none.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void newProcess() {
        Money.newProcess();
        Money.startProcessLifecycle();
    }

    @After
    public void endProcess() {
        Money.newProcess();
    }

    @Test
    public void freeUserScreensAskForAdsAndCarryOnWithoutThem() throws Exception {
        ViewerSplashActivity splash = launch();
        assertTrue(holdsBanner(splash, R.id.linADAdmob));
        assertTrue(holdsBanner(splash, R.id.linNative));

        // No ad fills: the splash moves on to the main screen when its time is up.
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertTrue(holdsBanner(main.get(), R.id.linBannerAd));

        // Leaving the app and coming back asks for an app-open ad; none loads, the screen stays.
        TestObserver<Boolean> appOpenLoads = appOpenAds(main.get()).loadResultSubject.test();
        backgroundAndBack(main);
        assertTrue(appOpenLoads.valueCount() > 0);
        assertFalse(appOpenLoads.values().contains(true));
        assertFalse(main.get().isFinishing());
        assertTrue(holdsBanner(main.get(), R.id.linBannerAd));
    }

    @Test
    public void paidUserScreensAskForNone() throws Exception {
        // As a granted purchase would leave them (not a purchase: the store stand-in has none).
        prefs().setFreeVersion(false);
        ViewerSplashActivity splash = launch();
        assertFalse(holdsBanner(splash, R.id.linADAdmob));
        assertFalse(holdsBanner(splash, R.id.linNative));
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The splash's restore found no purchase in the stand-in store and made the user free
        // again (a real paid user's store keeps it): set paid anew for the main screen.
        prefs().setFreeVersion(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertFalse(holdsBanner(main.get(), R.id.linBannerAd));
        TestObserver<Boolean> appOpenLoads = appOpenAds(main.get()).loadResultSubject.test();
        backgroundAndBack(main);
        assertEquals(0, appOpenLoads.valueCount());
    }

    @Test
    public void facebookPageBannersEachAskForTheirOwnAd() throws Exception {
        // Remote data can switch a free user's banners from AdMob to Facebook.
        prefs().setUseAdmobAds(false);
        int[] noFills = {0};
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        noFills[0]++;
                    }
                }, new IntentFilter("fbBannerADFailed"));
        AnswerActivity first = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        Money.idle();
        assertEquals(1, noFills[0]);
        // As the SDK reports a fill for the first page's banner.
        first.fbAdsUtil.bannerListener.onAdLoaded(first.fbBannerAd);

        AnswerActivity second = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        Money.idle();
        assertNotSame(first.fbBannerAd, second.fbBannerAd);
        assertEquals(2, noFills[0]);
    }

    static AppOpenAdManager appOpenAds(MainActivity main) {
        return ReflectionHelpers.getField(main, "appOpenAdManager");
    }

    /** Home, then back to the app (the process lifecycle sees both after its delay). */
    static void backgroundAndBack(ActivityController<MainActivity> main) {
        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static boolean holdsBanner(Activity activity, int layoutId) {
        LinearLayout layout = activity.findViewById(layoutId);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof AdView) {
                return true;
            }
        }
        return false;
    }
}
