package ads.facebook

import android.content.Context
import ads.AppConfig
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import java.util.EnumSet
import k.b.a.d_2

/**
 * Receives the Audience Network init callback and owns one interstitial at a time, reloading it
 * after each dismissal.
 */
class FacebookInterstitialManager(private val context: Context) : AudienceNetworkAds.InitListener,
    d_2 {

    private var interstitialAd : InterstitialAd? = null

    private var bannerView : AdView? = null

    /**
     * Banner listener; its callbacks only log and change no state.
     */
    private val adListener = object : AdListener {
        override fun onAdClicked(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onAdClicked", null, 2)
        }

        override fun onAdLoaded(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onAdLoaded", null, 2)
        }

        // The ad may be null here, so the message prints it without dereferencing.
        override fun onError(ad : Ad?, error : AdError) {

            g.e.b.d.a.S(this@FacebookInterstitialManager, "onError ad: ${ad}, error : ${error.errorMessage}", null, 2)
        }

        override fun onLoggingImpression(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onLoggingImpression", null, 2)
        }

    }

    /**
     * Interstitial listener; only dismissal triggers work beyond logging.
     */
    private val interstitialListener = object : InterstitialAdListener {
        override fun onAdClicked(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onAdClicked", null, 2)
        }

        override fun onAdLoaded(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onAdLoaded", null, 2)
        }

        override fun onError(ad : Ad?, error : AdError) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onError : ${error.errorMessage}", null, 2)
        }

        override fun onInterstitialDismissed(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onInterstitialDismissed", null, 2)
            // Starts loading the next interstitial as soon as the current one is dismissed, so one
            // is ready for the next show.
            loadInterstitial()
        }

        override fun onInterstitialDisplayed(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onInterstitialDisplayed", null, 2)
        }

        override fun onLoggingImpression(ad : Ad?) {
            g.e.b.d.a.S(this@FacebookInterstitialManager, "onLoggingImpression", null, 2)
        }

    }

    /**
     * Always replaces the existing ad rather than reusing it, even if it is still loading or
     * unshown.
     */
    fun loadInterstitial() {
        if (interstitialAd != null) {
            // Destroys the previous ad before dropping the reference, so it is released rather
            // than just abandoned.
            interstitialAd?.destroy()
            interstitialAd = null
        }
        interstitialAd = InterstitialAd(context, AppConfig.FACEBOOK_INTERSTITIAL_PLACEMENT_ID)
        // The non-null assertion holds because the field was assigned on the line above; cache
        // flags ask for video to be prefetched.
        interstitialAd?.loadAd(
            interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialListener)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build()
        )
    }

    override fun l(): String = g.e.b.d.a.M(this)

    /**
     * Result may be null; the safe call then logs null.
     */
    override fun onInitialized(result : AudienceNetworkAds.InitResult?) {
        g.e.b.d.a.S(this, "onInitialized FAN result : ${result?.message}", null, 2)
    }
}
