// Stand-in for the Google Mobile Ads SDK's load error (play-services-ads): what the stand-in's
// failed loads hand to their callbacks.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
