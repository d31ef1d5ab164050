// Stand-in for Google Mobile Ads' AdListener, with the short names (k, p, s) its callers override.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void k() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void p() {
    }

    public void s() {
    }
}
