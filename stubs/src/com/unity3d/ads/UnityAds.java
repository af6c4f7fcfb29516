// Stand-in for com.unity3d.ads.UnityAds (Unity Ads SDK 3.x): every placement is ready at once, and show() starts and
// finishes the ad straight away, calling each added listener.
package com.unity3d.ads;

import android.app.Activity;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UnityAds {
    /** The listeners added so far. */
    public static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    private UnityAds() {
    }

    public enum FinishState {
        COMPLETED
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return placementId != null;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : listeners) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
