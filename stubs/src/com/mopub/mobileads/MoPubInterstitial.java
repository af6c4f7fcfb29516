// Stand-in for com.mopub.mobileads.MoPubInterstitial (MoPub SDK 5.x): loads at once; show() shows and dismisses the ad
// straight away, calling the listener each time.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    private final String mAdUnitId;
    private InterstitialAdListener mInterstitialAdListener;
    private boolean mReady;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mInterstitialAdListener = listener;
    }

    public void load() {
        mReady = true;
        // The listener runs before load() returns; the SDK calls it later, after a request.
        if (mInterstitialAdListener != null) mInterstitialAdListener.onInterstitialLoaded(this);
    }

    public boolean isReady() {
        return mReady;
    }

    public boolean show() {
        if (!mReady) return false;
        mReady = false;
        if (mInterstitialAdListener != null) {
            mInterstitialAdListener.onInterstitialShown(this);
            mInterstitialAdListener.onInterstitialDismissed(this);
        }
        return true;
    }

    /** Releases the ad: it is no longer ready and calls no listener. */
    public void destroy() {
        mReady = false;
        mInterstitialAdListener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
