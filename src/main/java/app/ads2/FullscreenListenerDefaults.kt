/*
 * Holds empty fullscreen callbacks that the MoPubAd onAdComplete and onAdDismissed extensions
 * forward to.
 */
package app.ads2

import com.mopub.common.MoPubReward
import com.mopub.mobileads.AdLifecycleListener

/**
 * Both handlers ignore their arguments, so forwarding here has no effect.
 */
object FullscreenListenerDefaults {
     fun onAdComplete(listener: AdLifecycleListener.FullscreenInteractionListener, reward: MoPubReward) {}
     fun onAdDismissed(listener: AdLifecycleListener.FullscreenInteractionListener) {}
}
