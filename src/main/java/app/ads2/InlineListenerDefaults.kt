/*
 * Holds empty inline callbacks that the MoPubAd collapse, expand and auto-refresh pause and resume
 * extensions forward to.
 */
package app.ads2

import com.mopub.mobileads.AdLifecycleListener

/**
 * Each handler ignores its listener and returns immediately.
 */
object InlineListenerDefaults {
     fun onAdCollapsed(listener: AdLifecycleListener.InlineInteractionListener) {}
     fun onAdExpanded(listener: AdLifecycleListener.InlineInteractionListener){}
     fun onAdPauseAutoRefresh(listener: AdLifecycleListener.InlineInteractionListener) {}
     fun onAdResumeAutoRefresh(listener: AdLifecycleListener.InlineInteractionListener) {}
}
