/*
 * Sets up and shows banner and interstitial ads for the single network chosen by
 * AppConfig.adNetwork, and every public method returns at once when AppConfig.adsEnabled is false.
 * initAds prepares that network's SDK and stores views, requests and preloaded ads on the injected
 * manager objects. showBanner and showInterstitial later read those same objects, so for AdMob the
 * banner view and request must be set by initAds first. For MoPub the interstitial is created in
 * showBanner, and for Unity the activity used to show it is set there. A shared AppConfig counter
 * decides which showInterstitial calls actually show an ad.
 */
package app.ads

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.util.AppUtils
import ads.admob.AdMobCloseListener
import ads.admob.AdMobInitListener
import ads.admob.AdMobInterstitialManager
import ads.context.ContextHolder
import ads.facebook.FacebookInterstitialManager
import ads.mopub.MopubInitListener
import ads.mopub.MopubManager
import ads.provider.ContextAdProvider
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info
import com.google.android.gms.ads.AdSize as AdMobAdSize
import com.google.android.gms.ads.AdView as AdMobAdView

// Ad networks by AppConfig.adNetwork: 1 = AdMob, 2 = Facebook, 3 = Unity, 4 = MoPub, 5 = StartApp
class AdsManager(
    private val admobAds: AdMobInterstitialManager,
    private val unityAds: ContextAdProvider,
    private val fanAds: FacebookInterstitialManager,
    private val mopubAds: MopubManager,
    private val startAppAds: ContextHolder
) : AnkoLogger {

    fun initAds() {
        if (!AppConfig.adsEnabled) return
        when (AppConfig.adNetwork) {
            1 -> {
                // Inside apply, context, adRequest, adHelper and mInterstitialAd are admobAds's
                // own members, which later calls read back.
                admobAds.apply {
                    MobileAds.initialize(context, AdMobInitListener(admobAds))
                    // The stored request is reused by every later banner load in showBanner and by
                    // the interstitial below.
                    adRequest = AdRequest.Builder().build()
                    adHelper = AdMobAdView(context).apply {
                        // Test mode replaces the configured banner unit id with a fixed test id.
                        adUnitId =
                            if (AppConfig.testMode) "ca-app-pub-3940256099942544/6300978111" else AppConfig.admobBannerId
                        adSize = AdMobAdSize.BANNER
                        admobAds.info("adUnitId banner : $adUnitId")
                    }
                    // The interstitial starts loading right away, so showInterstitial can find it
                    // loaded on a later call.
                    mInterstitialAd = InterstitialAd(context).apply {
                        setAdUnitId(
                            if (AppConfig.testMode) "ca-app-pub-3940256099942544/1033173712" else AppConfig.admobInsId
                        )
                        admobAds.info("adUnitId inter : $adUnitId")
                        loadAd(adRequest)
                        setAdListener(AdMobCloseListener(admobAds))
                    }
                }
            }

            // Facebook is initialised and preloads its interstitial here. Its banner is created in
            // showBanner.
            2 -> fanAds.run {
                // fanAds itself is the init listener, and its interstitial is preloaded for
                // showInterstitial.
                AudienceNetworkAds.buildInitSettings(context).withInitListener(this).initialize()
                loadInterstitial()
            }

            // Unity only registers its listener here. MoPub is only initialised; network 5 gets no
            // setup in this method.
            3 -> UnityAds.addListener(unityAds)

            // The MoPub SDK is configured with the banner unit id as its ad unit.
            4 -> MoPub.initializeSdk(
                mopubAds.context,
                SdkConfiguration.Builder(AppConfig.mopubBannerId).build(),
                MopubInitListener(mopubAds)
            )

        }
    }

    /**
     * Each argument is used only when its network is selected: adContainer for networks 1 to 3,
     * mopubView for 4 and startAppBannerView for 5. A null argument skips its branch.
     */
    fun showBanner(
        adContainer: LinearLayout? = null,
        mopubView: MoPubView? = null,
        startAppBannerView: Banner? = null
    ) {
        if (!AppConfig.adsEnabled) return

        if (adContainer != null)
            when (AppConfig.adNetwork) {

                1 -> admobAds.run {
                    adHelper?.apply {
                        // The one banner view moves to this container from where it was shown before.
                        (parent as? ViewGroup)?.removeView(this)
                        adContainer.addView(this)
                        // Each call requests a fresh ad for the same view, reusing the request
                        // built in initAds.
                        loadAd(adRequest)
                        admobAds.info("showBanner Admob")
                    }
                }

                2 -> fanAds.run {
                    // The previous Facebook banner is destroyed before a new one is made, so
                    // fanAds holds at most one banner.
                    bannerView?.apply { destroy() }
                    bannerView = null
                    bannerView = AdView(context, AppConfig.fanBannerId, AdSize.BANNER_HEIGHT_50)
                    bannerView?.apply {
                        adContainer.addView(this)
                        loadAd(
                            buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build()
                        )
                    }
                }

                3 -> unityAds.run {
                    // activity changes only when the container's context resolves to an activity;
                    // otherwise the earlier value stays, and showInterstitial also uses it for
                    // Unity.
                    AppUtils.getActivity(adContainer.context)?.let { activity = it }
                    BannerView(activity, AppConfig.unityBannerPlacement, UnityBannerSize(320, 50))
                        .apply {
                            // this@run is unityAds, so the provider receives this banner's events.
                            this.listener = this@run
                            adContainer.addView(this)
                            load()
                        }
                }
            }

        if (mopubView != null && AppConfig.adNetwork == 4) mopubAds.run {
            mopubView.visibility = View.VISIBLE
            mopubView.adUnitId = AppConfig.mopubBannerId
            mopubView.adSize = MoPubView.MoPubAdSize.HEIGHT_50
            mopubView.loadAd(MoPubView.MoPubAdSize.HEIGHT_50)
            mopubView.loadAd()
            // A new MoPub interstitial replaces and destroys the old one on each call, but only
            // when the view's context resolves to an activity. Until then showInterstitial has
            // nothing to show for network 4.
            AppUtils.getActivity(mopubView.context)?.let {
                interstitial?.destroy()
                interstitial = MoPubInterstitial(it, AppConfig.mopubInterstitialId).also { mopubInter ->
                    mopubInter.setInterstitialAdListener(listener)
                }
                interstitial?.load()
            }
        }

        // For StartApp this method only makes the given banner visible.
        if (startAppBannerView != null && AppConfig.adNetwork == 5) {
            startAppBannerView.visibility = View.VISIBLE
        }
    }

    /**
     * A null force counts as false, because only force == true bypasses the counter.
     */
    fun showInterstitial(force: Boolean? = false) {
        if (!AppConfig.adsEnabled) return

        // Each network shows only an ad that is already loaded or ready, and otherwise skips
        // silently. StartApp is shown with no such check.
        fun interstitialPop() {
            when (AppConfig.adNetwork) {
                1 -> {
                    admobAds.run {
                        val ad = mInterstitialAd
                        if (ad.isLoaded) {
                            ad.show()
                            admobAds.info("showInterstitial Admob")
                        }
                    }
                }

                2 -> {
                    fanAds.run {
                        interstitialAd?.let { ad ->
                            if (ad.isAdLoaded) {
                                ad.show()
                                info("showInterstitial fan")
                            }
                        }
                    }
                }

                3 -> {
                    if (UnityAds.isReady(AppConfig.unityInterstitialPlacement)) {
                        // Uses the activity last stored by showBanner's Unity branch.
                        UnityAds.show(unityAds.activity, AppConfig.unityInterstitialPlacement)
                    }
                }

                4 -> {
                    mopubAds.run {
                        interstitial?.let { ad ->
                            if (ad.isReady) ad.show()
                            // Readiness is logged whether or not the ad was shown.
                            info("showInterstitial is Ready : ${ad.isReady}")
                        }
                    }
                }

                5 -> {
                    StartAppAd.showAd(startAppAds.context)
                }
            }
        }

        // The counter advances on every call that passes the adsEnabled check, including forced
        // calls and calls where nothing was loaded. With frequency 3, calls at counter 0, 3 and 6
        // show. A forced call at counter 1 shows and leaves the counter at 2, so the next call
        // skips and the one after it shows.
        if (AppConfig.interstitialCounter % AppConfig.interstitialFrequency == 0 || force == true)
            interstitialPop()
        info("hallo show intersitital: $force")
        AppConfig.interstitialCounter++

    }
}
