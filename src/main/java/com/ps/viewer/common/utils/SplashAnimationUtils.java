/*
 * Runs a splash screen sequence. A circular reveal of the container starts, and its start callback
 * launches a scaling animation of the logo and a background color fade. When the scaling ends, a
 * delayed runnable is posted that hands the splash intent on to the next screen. The constructor
 * must run first: it injects dependencies, reads the scaling duration and the timeout from remote
 * config, sets the image scale to zero and registers the activity as the container's pre-draw
 * listener. The handler, the runnable and the two durations are shared state. incrementTimeout
 * lengthens the scaling once, and cancelTimeout drops the pending navigation.
 */
package com.ps.viewer.common.utils;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import javax.inject.Inject;

public class SplashAnimationUtils {


    public static final String TAG = "SplashAnimationUtils";
    public Handler handler;
    public Runnable timeoutRunnable;
    public LinearLayout container;
    public ImageView imageView;
    public ViewerSplashActivity activity;


    @Inject
    RemoteConfig remoteConfig;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    Prefs prefs;

    public SupportAnimator circularAnimator;
    public long scalingAnimationMillis;

    /**
     * The constructor always overwrites this with the remote value, or with 3000 when that value
     * is zero or negative. So 1200 is never used once construction finishes.
     */
    public long splashTimeoutMillis = 1200; //default value
    /**
     * Guards incrementTimeout so the extra 500 ms is added at most once.
     */
    public boolean timeoutIncremented = false;


    public SplashAnimationUtils(ViewerSplashActivity activity, LinearLayout container, ImageView imageView, final Intent intent) {
        // Injection has to happen before remoteConfig is read further down; the field is null
        // until then.
        ViewerApplication.getAppComponent().injectSplashAnimationUtils(this);
        this.scalingAnimationMillis = RemoteConfigUtil.getLong("splashScalingAniInMillisec");


        this.activity = activity;
        this.container = container;
        this.imageView = imageView;
        // Starting at scale 0 hides the logo until scaleAndScheduleTimeout grows it.
        imageView.setScaleX(0);
        imageView.setScaleY(0);
        handler = new Handler();

        // Posted only from the scaling animation's finish callback. When it runs, it passes the
        // intent captured here to dispatchIntent.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "myRunnable run called");
                dispatchIntent(intent);
            }
        };


        // wait for the layout's pre-draw pass
        getTreeObserver().addOnPreDrawListener(activity);
        splashTimeoutMillis = remoteConfig.getSplashTimeoutMillis();

        LogUtil.d(TAG, "splashTimeoutInMilliSec:" + splashTimeoutMillis);
        // Zero or negative remote values fall back to a 3000 ms wait. For example, a remote value
        // of 0 gives 3000 ms between the end of scaling and navigation.
        if (splashTimeoutMillis <= 0) {
            splashTimeoutMillis = 3000;
        }
        LogUtil.d(TAG, "splashTimeoutInMilliSec: " + splashTimeoutMillis);
    }


    /**
     * A null token removes every callback and message on this handler, not only timeoutRunnable.
     */
    public void cancelTimeout() {
        if (handler != null) {
            LogUtil.d(TAG, "myRunnable cancelled");
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the rectangle's diagonal, sqrt(height² + width²), which startCircularReveal uses as
     * the end radius so the circle grown from a corner reaches the whole container. For example,
     * height 1920 and width 1080 give sqrt(4852800), about 2202.9.
     */
    public static float computeDiagonal(float height, float width) {
/*

                    Diagonal
                  .+
                  . | .
                  .  |  .
                  .   |   .
                  .    |    .
                  .     |     .
    h             .  h | h    .
    e            .      |      .
    i           .       |       .
    g          .        |        .
    h           .       |       .
    t            .      |      .
                  r     |     .
                    .    |    .
                      .  |  .
                        .+..........
                             b a s e


        1)
          We need to find the diagonal.
          For this you find by pytagorian rule. h*h+b*b =a*a.
          Hence diagonal is square root of (square of the height of the image raised to power + square of the base of the image raised to power).

        2)  Then we represent pytagorus formula in code as
        Math.sqrt(Math.pow(heightValue, 2) + Math.pow(baseValue, 2));
*/
        return (float) Math.sqrt(Math.pow(height, 2) + Math.pow(width, 2));
    }

    public View getContainer() {
        return container;
    }

    public ViewTreeObserver getTreeObserver() {
        return getContainer().getViewTreeObserver();
    }



    /**
     * Adds 500 ms to the scaling duration on the first call only; later calls return at once. It
     * affects only a scaling animation started after the call, because scaleAndScheduleTimeout
     * reads the field when it starts.
     */
    public void incrementTimeout() {
        if (timeoutIncremented)
            return;

        timeoutIncremented = true;
        LogUtil.d(TAG, "splashScalingAniInMillisec incSplashTimeout called");
        scalingAnimationMillis = scalingAnimationMillis + 500;
    }

    /**
     * Grows the image from scale 0 over scalingAnimationMillis. When that finishes it posts
     * timeoutRunnable after splashTimeoutMillis. Nothing is posted if the activity is null or
     * destroyed, or if it reports an app-open ad as loaded.
     */
    public final void scaleAndScheduleTimeout() {
        LogUtil.d(TAG, "splashScalingAniInMillisec: " + scalingAnimationMillis);
        AppAnimation.startScaleAnimation(imageView, scalingAnimationMillis, new AppAnimation.IAnimationListener() {
            @Override
            public void onAnimationFinished() {
                if (activity == null) {
                    return;
                }

                boolean notDestroyed = !activity.isDestroyed();

                boolean appOpenAdLoaded = activity.isAppOpenAdLoaded();

                if (!appOpenAdLoaded &&  handler != null && timeoutRunnable != null && notDestroyed) {
                    handler.postDelayed(timeoutRunnable, splashTimeoutMillis);
                }
            }
        });
    }

    /**
     * Delegates navigation to functionUtils.openNextScreen, passing the splash activity and the
     * intent the constructor's runnable captured.
     */
    public final void dispatchIntent(Intent intent) {

        functionUtils.openNextScreen(activity,intent);
    }




    /**
     * Fades the view's background through three colors over 3000 ms. ArgbEvaluator interpolates
     * each color channel separately on every frame. The end callback does nothing, so the last
     * color stays on the view.
     */
    public final void animateBackgroundColor(final View view) {
        ValueAnimator anim = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                ContextCompat.getColor(this.activity, R.color.green_accent_200),
                ContextCompat.getColor(this.activity, R.color.colorAmber200),
                ContextCompat.getColor(this.activity, R.color.colorPrimary));


        anim.setDuration(3000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        anim.start();
    }


    /**
     * Both animations start when the reveal starts, not when it ends, so the scaling and the color
     * fade run alongside the 600 ms reveal.
     */
    public SupportAnimator.AnimatorListener animatorListener = new SupportAnimator.AnimatorListener() {
        @Override
        public void onAnimationStart() {
            scaleAndScheduleTimeout();
            animateBackgroundColor(container);
        }

        @Override
        public void onAnimationEnd() {

        }

        @Override
        public void onAnimationCancel() {

        }

        @Override
        public void onAnimationRepeat() {

        }
    };


    /**
     * Reveals the container with a circular animation, then scales the image and schedules the timeout.
     */
    public void startCircularReveal() {

        // Reads the container's current size, so this must run after layout. Before layout the
        // height and width are 0, and the end radius is 0 too.
        float diagonal = computeDiagonal(getContainer().getHeight(), getContainer().getWidth());

        circularAnimator = ViewAnimationUtils.createCircularReveal(getContainer(), getContainer().getRight(), getContainer().getBottom(), 0, diagonal);

        circularAnimator.setDuration(600);
        circularAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener has to be attached before start() for its onAnimationStart callback to
        // fire.
        circularAnimator.addListener(animatorListener);

        circularAnimator.start();

    }






}
