package app.ads2

import android.location.Location
import android.view.View
import com.mopub.common.MoPub
import com.mopub.common.MoPubReward
import com.mopub.mobileads.AdViewController
import com.mopub.mobileads.MoPubAd
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import java.util.TreeMap

/**
 * Returns the ad height, or 0 without an ad view controller.
 */
val MoPubAd.adHeight: Int
    get() {
        val adViewController = adViewController
        return adViewController?.adHeight ?: 0
    }

/**
 * Returns the ad unit id, or null without an ad view controller.
 */
val MoPubAd.adUnitId: String?
    get() {
        val adViewController = adViewController
        return adViewController?.adUnitId
    }

/**
 * Returns the ad width, or 0 without an ad view controller.
 */
val MoPubAd.adWidth: Int
    get() {
        val adViewController = adViewController
        return adViewController?.adWidth ?: 0
    }

/**
 * Returns the keywords of the ad view controller.
 */
val MoPubAd.keywords: String?
    get() {
        val adViewController = adViewController
        return adViewController?.keywords
    }

/**
 * Returns a copy of the local extras, empty without an ad view controller.
 */
val MoPubAd.localExtras: Map<String, Any?>
    get() {
        val adViewController = adViewController
        val localExtras: Map<String, Any?> = if (adViewController != null) {
            // A TreeMap copy is returned, so callers cannot change the controller's map, and keys
            // come back sorted.
            if (adViewController.mLocalExtras != null) TreeMap(adViewController.mLocalExtras) else TreeMap()
        } else {
            TreeMap()
        }
        return localExtras
    }

/**
 * Returns the location of the ad view controller (null if no location is available)
 */
val MoPubAd.location: Location?
    get() {
        val adViewController = adViewController
        return adViewController?.location
    }

/**
 * Returns the user data keywords, or null if personal information may not be collected.
 */
val MoPubAd.userDataKeywords: String?
    get() {
        // Consent is checked first: without it null is returned even when the controller holds
        // keywords.
        if (!MoPub.canCollectPersonalInformation()) {
            return null
        }
        val adViewController = adViewController
        return adViewController?.userDataKeywords
    }

/**
 * Does nothing without an ad view controller. The resolved size is assigned before the load
 * starts.
 */
fun MoPubAd.loadAd() {
    val adViewController = adViewController
    adViewController?.mRequestedAdSize = resolveAdSize()
    adViewController?.loadAd()
}

/**
 * Returns false when there is no ad view controller.
 */
fun MoPubAd.loadFailUrl(errorCode: MoPubErrorCode): Boolean {
    val adViewController = adViewController
    return adViewController?.loadFailUrl(errorCode) ?: false
}

fun MoPubAd.pauseAutoRefresh() {
    val adViewController = adViewController
    adViewController?.setAutoRefreshStatus(false)
}

fun MoPubAd.resumeAutoRefresh() {
    val adViewController = adViewController
    adViewController?.resumeRefresh()
}

fun MoPubAd.setAdContentView(view: View) {
    val adViewController = adViewController
    // Only a MoPubView gets a content view; other MoPubAd types and a missing controller make this
    // a no-op.
    if (adViewController != null) {
        val moPubAd = adViewController.moPubAd
        if (moPubAd is MoPubView) {
            // The swap is posted as a runnable rather than run in place, so it happens after this
            // call returns.
            adViewController.mHandler
                .post(
                    AdContentViewRunnable(
                        adViewController,
                        moPubAd,
                        view
                    )
                )
        }
    }
}

fun MoPubAd.setAdUnitId(adUnitId: String) {
    val adViewController = adViewController
    adViewController?.adUnitId = adUnitId
}

/**
 * Sets the keywords on the ad view controller.
 */
fun MoPubAd.setKeywords(keywords: String?) {
    val adViewController = adViewController
    adViewController?.keywords = keywords
}

fun MoPubAd.setLocalExtras(localExtras: Map<String, Any?>) {
    val adViewController = adViewController
    // Stored as a TreeMap copy, so later changes to the caller's map do not reach the controller.
    adViewController?.mLocalExtras = TreeMap(localExtras)
}

/**
 * Sets the user data keywords on the ad view controller.
 */
fun MoPubAd.setUserDataKeywords(userDataKeywords: String?) {
    val adViewController = adViewController
    adViewController?.userDataKeywords = userDataKeywords
}

/**
 * These forward to the listener default objects, whose bodies are empty, so each call does
 * nothing.
 */
fun MoPubAd.onAdCollapsed() {
    InlineListenerDefaults.onAdCollapsed(this)
}

fun MoPubAd.onAdComplete(reward: MoPubReward) {
    FullscreenListenerDefaults.onAdComplete(this, reward)
}

fun MoPubAd.onAdDismissed() {
    FullscreenListenerDefaults.onAdDismissed(this)
}

fun MoPubAd.onAdExpanded() {
    InlineListenerDefaults.onAdExpanded(this)
}

fun MoPubAd.onAdPauseAutoRefresh() {
    InlineListenerDefaults.onAdPauseAutoRefresh(this)
}

fun MoPubAd.onAdResumeAutoRefresh() {
    InlineListenerDefaults.onAdResumeAutoRefresh(this)
}
