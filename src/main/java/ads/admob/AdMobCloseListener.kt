package ads.admob

import com.google.android.gms.ads.AdListener
import org.jetbrains.anko.info

/**
 * Reuses the manager's interstitial and request, so both lateinit fields must be set before any ad
 * closes.
 */
class AdMobCloseListener(private val controller: AdMobInterstitialManager) : AdListener() {
    override fun onAdClosed() {
        // Request the next interstitial once the shown one has been closed
        if (
            !controller.mInterstitialAd.isLoading &&
            !controller.mInterstitialAd.isLoaded
        ) {
            // Skipped while a load is running or an ad is ready, so no duplicate request starts.
            controller.mInterstitialAd.loadAd(controller.adRequest)

            controller.info("onAdClosed")
        }
    }
}
