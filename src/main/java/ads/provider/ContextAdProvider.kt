package ads.provider

import android.app.Activity
import android.content.Context
import app.util.AppUtils
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

/**
 * Unity's listener for interstitials and banners. Holds the activity that Unity shows its ads in;
 * AdsManager updates it from the banner container's context.
 */
class ContextAdProvider(val context: Context) : IUnityAdsListener, BannerView.IListener, AnkoLogger {

    /**
     * This may start null, since getActivity's result is nullable. AdsManager replaces it later
     * from the banner container.
     */
    var activity: Activity? = AppUtils.getActivity(context)

    override fun onUnityAdsStart(placementId: String?) {
        info("onUnityAdsStart $placementId")
    }

    /**
     * This only logs; a finished placement is not loaded again here.
     */
    override fun onUnityAdsFinish(placementId: String?, result: UnityAds.FinishState?) {
        info("onUnityAdsFinish $placementId : $result")
    }

    override fun onBannerLoaded(bannerAdView: BannerView?) {
        info("onBannerLoaded")
    }
}
