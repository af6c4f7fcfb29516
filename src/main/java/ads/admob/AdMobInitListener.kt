package ads.admob

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Only logs when initialization completes; the status argument is ignored and may be null.
 */
class AdMobInitListener(private val controller: AdMobInterstitialManager) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initStatus: InitializationStatus?) {
        g.e.b.d.a.S(controller, "onInitialize Admob", null, 2)
    }
}
