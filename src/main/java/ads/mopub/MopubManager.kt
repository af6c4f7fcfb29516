package ads.mopub

import android.content.Context
import com.mopub.mobileads.MoPubInterstitial
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * Holds the MoPub interstitial that AdsManager creates in showBanner and is its listener; the
 * callbacks only log.
 */
class MopubManager(val context: Context) : MoPubInterstitial.InterstitialAdListener, AnkoLogger {

    var interstitial: MoPubInterstitial? = null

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
    }
}
