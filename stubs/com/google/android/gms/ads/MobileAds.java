// Stand-in for the Google Mobile Ads SDK's entry point (play-services-ads): initialize does
// nothing, since the stand-in's ads never load.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
