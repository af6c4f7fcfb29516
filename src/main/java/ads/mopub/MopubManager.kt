package ads.mopub

import android.content.Context
import com.mopub.mobileads.MoPubInterstitial
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * Holds the MoPub interstitial that AdsManager creates in showBanner and is its listener; the
 * callbacks log, and a dismissal loads the next interstitial.
 */
class MopubManager(val context: Context) : MoPubInterstitial.InterstitialAdListener, AnkoLogger {

    /**
     * While this is null, a dismissal loads nothing.
     */
    var interstitial: MoPubInterstitial? = null

    /**
     * This manager itself, which the interstitial takes as its listener.
     */
    val listener: MoPubInterstitial.InterstitialAdListener
        get() = this

    override fun onInterstitialLoaded(ad: MoPubInterstitial?) {
        info("onInterstitialLoaded")
    }

    override fun onInterstitialShown(ad: MoPubInterstitial?) {
        info("onInterstitialShown")
    }

    override fun onInterstitialDismissed(ad: MoPubInterstitial?) {
        info("onInterstitialDismissed")
        // Load the next one, so that a later due or forced show finds it ready.
        interstitial?.load()
    }
}
