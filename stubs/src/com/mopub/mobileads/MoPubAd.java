// Stand-in for com.mopub.mobileads.MoPubAd (MoPub SDK 5.x); its default methods are app/ads2/AdDefaults.
package com.mopub.mobileads;

import android.graphics.Point;

public interface MoPubAd extends AdLifecycleListener.InlineInteractionListener,
        AdLifecycleListener.FullscreenInteractionListener {
    AdViewController getAdViewController();

    Point resolveAdSize();
}
