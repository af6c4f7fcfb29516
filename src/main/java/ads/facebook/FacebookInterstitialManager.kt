/*
 * Loads Facebook Audience Network interstitials and logs SDK events. loadInterstitial destroys any
 * previous ad, creates a new one for the configured placement and starts loading it with video
 * caching and the private interstitial listener. When the user dismisses an ad, that listener
 * calls loadInterstitial again, so a fresh ad is requested each time one closes. The public
 * adListener only logs events and starts no loading, and the class also logs Audience Network
 * initialization results.
 */
package ads.facebook

import android.content.Context
import app.ads.AppConfig
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import java.util.EnumSet
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class FacebookInterstitialManager(val context: Context) : AudienceNetworkAds.InitListener,
    AnkoLogger {

    /**
     * Nullable so that loadInterstitial can release and clear the previous instance before
     * replacing it.
     */
    var interstitialAd : InterstitialAd? = null

    var bannerView : AdView? = null

    /**
     * A logging-only listener exposed for callers, which reacts to no event beyond writing a log
     * line.
     */
    val adListener = object : AdListener {
        override fun onAdClicked(ad : Ad?) {
            this@FacebookInterstitialManager.info("onAdClicked")
        }

        override fun onAdLoaded(ad : Ad?) {
            this@FacebookInterstitialManager.info("onAdLoaded")
        }

        override fun onError(ad : Ad?, error : AdError) {

            this@FacebookInterstitialManager.info("onError ad: ${ad}, error : ${error.errorMessage}")
        }

        override fun onLoggingImpression(ad : Ad?) {
            this@FacebookInterstitialManager.info("onLoggingImpression")
        }

    }

    private val interstitialListener = object : InterstitialAdListener {
        override fun onAdClicked(ad : Ad?) {
            this@FacebookInterstitialManager.info("onAdClicked")
        }

        override fun onAdLoaded(ad : Ad?) {
            this@FacebookInterstitialManager.info("onAdLoaded")
        }

        override fun onError(ad : Ad?, error : AdError) {
            this@FacebookInterstitialManager.info("onError : ${error.errorMessage}")
        }

        override fun onInterstitialDismissed(ad : Ad?) {
            this@FacebookInterstitialManager.info("onInterstitialDismissed")
            // Requesting a new ad on dismissal keeps one loading for the next show, and
            // loadInterstitial destroys the dismissed instance first.
            loadInterstitial()
        }

        override fun onInterstitialDisplayed(ad : Ad?) {
            this@FacebookInterstitialManager.info("onInterstitialDisplayed")
        }

        override fun onLoggingImpression(ad : Ad?) {
            this@FacebookInterstitialManager.info("onLoggingImpression")
        }

    }

    fun loadInterstitial() {
        // Destroying the old ad releases its SDK resources before the reference is overwritten.
        if (interstitialAd != null) {
            interstitialAd?.destroy()
            interstitialAd = null
        }
        interstitialAd = InterstitialAd(context, AppConfig.FACEBOOK_INTERSTITIAL_PLACEMENT_ID)
        // The load config attaches the interstitial listener and CacheFlag.VIDEO, so video assets
        // are cached while the ad loads.
        interstitialAd?.loadAd(
            interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialListener)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build()
        )
    }

    override fun onInitialized(result : AudienceNetworkAds.InitResult?) {
        info("onInitialized FAN result : ${result?.message}")
    }
}
