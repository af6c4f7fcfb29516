package ads.admob

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import g.e.b.c.a.h_2
import k.b.a.d_2

/**
 * Both lateinit fields must be assigned before use; reading them earlier throws
 * UninitializedPropertyAccessException.
 */
class AdMobInterstitialManager(private val context: Context) : d_2 {

    lateinit var adRequest : AdRequest

    lateinit var mInterstitialAd : InterstitialAd

    private var adHelper : h_2? = null

    override fun l(): String = g.e.b.d.a.M(this)
}
