// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): the callbacks the interstitial stand-in makes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
