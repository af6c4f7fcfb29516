// Stand-in for com.mopub.mobileads.AdLifecycleListener (MoPub SDK 5.x): the listener types app/ads2 names.
package com.mopub.mobileads;

public interface AdLifecycleListener {
    interface InlineInteractionListener {
    }

    interface FullscreenInteractionListener {
    }
}
