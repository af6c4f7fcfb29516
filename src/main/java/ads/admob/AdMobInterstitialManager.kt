/*
 * Holds shared AdMob state (the interstitial, its request and an optional banner) that AdMob
 * listeners read to reload ads.
 */
package ads.admob

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.AdView
import org.jetbrains.anko.AnkoLogger

class AdMobInterstitialManager(val context: Context) : AnkoLogger {

    /**
     * Both lateinit fields must be assigned before any listener reads them, or access throws.
     */
    lateinit var adRequest : AdRequest

    lateinit var mInterstitialAd : InterstitialAd

    var adHelper : AdView? = null
}
