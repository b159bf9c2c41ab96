// Stand-in for the Google Mobile Ads SDK's ad request (play-services-ads): an empty request; the
// stand-in's loads all end in "no fill" whatever it holds.
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * The error code of a load that got no ad; every load of the stand-in ends with it.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
