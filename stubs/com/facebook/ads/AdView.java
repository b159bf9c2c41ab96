// Stand-in for the Facebook Audience Network SDK's banner view (audience-network-sdk): a plain View
// that shows nothing; each loadAd ends in the listener's onError with NO_FILL, on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Used by a load whose config names no listener.
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig loadConfig) {
        AdListener listener = loadConfig.adListener != null ? loadConfig.adListener : adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void destroy() {
    }

    /**
     * Like the SDK's view with no ad in it, it takes no height (a plain View would take all the
     * room its parent offers).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    public static class AdViewLoadConfig {
        private final AdListener adListener;

        AdViewLoadConfig(AdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener adListener;

        AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(adListener);
        }
    }
}
