/*
 * Pops a view in from zero scale to full size with an overshoot, then calls an optional callback.
 */
package com.ps.viewer.common.utils;

import android.animation.Animator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AppAnimation {

	public static void startScaleAnimation(View view, long duration, final IAnimationListener listener) {
		// Both axes are reset to 0 first, so the animation always starts from nothing, even if the
		// view was already showing.
		view.setScaleX(0);
		view.setScaleY(0);
		view.animate().scaleX(1).scaleY(1).setDuration(duration).setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener may be null. It is only notified from onAnimationEnd, which the
				// framework also calls after a cancel.
				if (listener != null) {
					listener.onAnimationFinished();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		}).setInterpolator(new OvershootInterpolator());
	}

	public interface IAnimationListener {
		void onAnimationFinished();
	}

}
