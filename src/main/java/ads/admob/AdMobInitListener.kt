/*
 * Logs through the interstitial manager's logger when AdMob initialization completes, ignoring the
 * reported status.
 */
package ads.admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import org.jetbrains.anko.info

class AdMobInitListener(private val controller: AdMobInterstitialManager) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initStatus: InitializationStatus?) {
        controller.info("onInitialize Admob")
    }
}
