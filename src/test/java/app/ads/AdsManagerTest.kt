/*
 * Tests AdsManager under Robolectric with its four network managers and a context holder, all
 * built on one Activity, while the global AppConfig is loaded from a Setting. Each test starts
 * from network 1, frequency 3, an interstitial counter of 0 and no UnityAds listeners. Each ends
 * with ads disabled. Results are read from state the tests can observe: log lines per tag,
 * StartAppAd.adsShown, and the children and visibility of the banner views.
 */
package app.ads

import ads.admob.AdMobInterstitialManager
import ads.context.ContextHolder
import ads.di.adsModule
import ads.facebook.FacebookInterstitialManager
import ads.mopub.MopubManager
import ads.provider.ContextAdProvider
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.LinearLayout
import com.LorbeDor.Mp3LaguDaraAyu.models.setting.Setting
import com.mopub.mobileads.MoPubView
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import com.facebook.ads.AdView as FanAdView
import com.google.android.gms.ads.AdView as AdMobAdView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsManagerTest {
    private lateinit var activity: Activity
    private lateinit var admob: AdMobInterstitialManager
    private lateinit var unity: ContextAdProvider
    private lateinit var fan: FacebookInterstitialManager
    private lateinit var mopub: MopubManager
    private lateinit var ads: AdsManager

    /**
     * Fills every id and placement, so whichever network a test picks finds its values. Frequency
     * defaults to 3.
     */
    private fun setting(network: Int, frequency: Int = 3) = Setting().apply {
        adsEnabled = true; adNetwork = network; interstitialFrequency = frequency
        admobBannerId = "admob-banner"; admobInsId = "admob-inter"; fanBannerId = "fan-banner"
        fanInterstitialId = "fan-inter"; unityBannerPlacement = "unity-banner"
        unityInterstitialPlacement = "unity-inter"; mopubBannerId = "mopub-banner"
        mopubInterstitialId = "mopub-inter"; updateUrl = "http://localhost/app"; updateRedirect = true
    }

    /**
     * The messages ShadowLog captured under one tag.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).get()
        admob = AdMobInterstitialManager(activity)
        unity = ContextAdProvider(activity)
        fan = FacebookInterstitialManager(activity)
        mopub = MopubManager(activity)
        // Built directly, outside Koin, so the tests can inspect the same manager objects
        // AdsManager uses.
        ads = AdsManager(admob, unity, fan, mopub, ContextHolder(activity))
        AppConfig.load(setting(1))
        // Reset after loading, so each test counts its own calls from zero.
        AppConfig.interstitialCounter = 0
        // UnityAds holds listeners in a static collection, so this drops any left by an earlier
        // test.
        UnityAds.listeners.clear()
    }

    @After
    fun adsOff() {
        // AppConfig is static, so switching ads off keeps one test's settings from carrying into
        // the next.
        AppConfig.adsEnabled = false
    }

    @Test
    fun configurationIsLoadedFromTheServerSetting() {
        // The second load, with frequency 0, expects the earlier 5 to remain, so a zero frequency
        // does not replace the stored one.
        AppConfig.load(setting(2, frequency = 5).apply { showSongImage = false })
        assertTrue(AppConfig.adsEnabled)
        assertEquals(2, AppConfig.adNetwork)
        assertEquals("fan-inter", AppConfig.FACEBOOK_INTERSTITIAL_PLACEMENT_ID)
        assertEquals("http://localhost/app", AppConfig.updateUrl)
        assertFalse(AppConfig.showSongImage)
        AppConfig.load(setting(2, frequency = 0))
        assertEquals(5, AppConfig.interstitialFrequency)
    }

    @Test
    fun koinModuleBuildsAdsManagerOnTheSharedManagers() {
        // Starts Koin with the app's ad module and stops it in finally, so later tests begin
        // without a global Koin.
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(adsModule) }
        try {
            val koin = GlobalContext.get()
            // initAds follows network 1 from setUp, so the AdMob interstitial is expected to be
            // loaded.
            koin.get<AdsManager>().initAds()
            assertTrue(koin.get<AdMobInterstitialManager>().mInterstitialAd.isLoaded)
            // Two lookups return the same instance, so the module binds AdsManager as a single.
            assertSame(koin.get<AdsManager>(), koin.get<AdsManager>())
        } finally {
            stopKoin()
        }
    }

    @Test
    fun adsAreSetUpShownAsBannerAndPopOnSongTaps() {
        val container = LinearLayout(activity)
        ads.initAds()
        ads.showBanner(container)
        // With frequency 3, the four calls see counters 0 to 3. Only 0 and 3 are due, which gives
        // the two expected log lines.
        repeat(4) { ads.showInterstitial() }
        assertTrue((container.getChildAt(0) as AdMobAdView).loaded)
        assertEquals(2, logs("AdMobInterstitialManager").count { it == "showInterstitial Admob" })
        // a second screen takes the one banner view
        val next = LinearLayout(activity)
        ads.showBanner(next)
        assertEquals(0, container.childCount)
        assertTrue(next.getChildAt(0) is AdMobAdView)
    }

    @Test
    fun counterPopsOnMultiplesOfTheFrequencyOrWhenForcedAndNotWithAdsOff() {
        // Network 5 shows through StartAppAd, whose static adsShown counter makes shows countable.
        // It is read first because it carries over between tests.
        AppConfig.adNetwork = 5
        val shown = StartAppAd.adsShown
        // The calls see counters 0 to 4; 0 and 3 are multiples of 3, so two shows.
        repeat(5) { ads.showInterstitial() }
        assertEquals(shown + 2, StartAppAd.adsShown)
        // A forced call shows even at counter 5 and still advances the counter, to 6.
        ads.showInterstitial(true)
        assertEquals(shown + 3, StartAppAd.adsShown)
        assertEquals(6, AppConfig.interstitialCounter)
        // With ads disabled, init, banner and even a forced interstitial do nothing, and the
        // counter stays at 6.
        AppConfig.adsEnabled = false
        val container = LinearLayout(activity)
        ads.initAds()
        ads.showBanner(container)
        ads.showInterstitial(true)
        assertEquals(shown + 3, StartAppAd.adsShown)
        assertEquals(6, AppConfig.interstitialCounter)
        assertEquals(0, container.childCount)
    }

    @Test
    fun eachNetworkTakesItsPathThroughInitBannerAndInterstitial() {
        // One pass per network id, on fresh views. The container takes the banner for 1 to 3, the
        // MoPub view becomes visible for 4, and the StartApp banner becomes visible for 5.
        for (network in 1..5) {
            AppConfig.adNetwork = network
            val container = LinearLayout(activity)
            // Both start hidden, so a visible one proves the chosen network showed it.
            val mopubView = MoPubView(activity).apply { visibility = View.GONE }
            val banner = Banner(activity).apply { visibility = View.GONE }
            val shown = StartAppAd.adsShown
            ads.initAds()
            ads.showBanner(container, mopubView, banner)
            // Forced, so the counter cannot hold back the interstitial in any pass.
            ads.showInterstitial(true)
            assertEquals(network == 4, mopubView.visibility == View.VISIBLE)
            assertEquals(network == 5, banner.visibility == View.VISIBLE)
            assertEquals(if (network <= 3) 1 else 0, container.childCount)
            val child = container.getChildAt(0)
            when (network) {
                1 -> {
                    assertEquals("admob-banner", (child as AdMobAdView).adUnitId)
                    assertTrue(logs("AdMobInterstitialManager").containsAll(listOf("onInitialize Admob", "showInterstitial Admob")))
                }
                2 -> {
                    assertEquals("fan-banner", (child as FanAdView).placementId)
                    assertTrue(logs("FacebookInterstitialManager").containsAll(listOf("onInitialized FAN result : Initialized", "showInterstitial fan")))
                    assertTrue(fan.interstitialAd!!.isAdLoaded)
                }
                3 -> {
                    assertSame(unity, (child as BannerView).listener)
                    assertTrue(logs("ContextAdProvider").containsAll(listOf("onBannerLoaded", "onUnityAdsStart unity-inter")))
                }
                4 -> {
                    assertEquals("mopub-banner", mopubView.adUnitId)
                    assertEquals(MoPubView.MoPubAdSize.HEIGHT_50, mopubView.adSize)
                    assertTrue(logs("MopubManager").containsAll(listOf("onInitializationFinished", "onInterstitialLoaded", "onInterstitialShown")))
                }
                5 -> assertEquals(shown + 1, StartAppAd.adsShown)
            }
        }
    }

    @Test
    fun admobLoadsTheNextInterstitialAfterAClose() {
        ads.initAds()
        // A forced show on network 1. The log must show the ad closed, and a new interstitial must
        // be loaded afterwards.
        ads.showInterstitial(true)
        assertTrue(logs("AdMobInterstitialManager").contains("onAdClosed"))
        assertTrue(admob.mInterstitialAd.isLoaded)
    }

    @Test
    fun mopubShowsAgainOnDueAndForcedCallsAfterADismissal() {
        // Frequency 2 on MoPub. showBanner with a MoPub view is the only setup call; initAds is
        // not called.
        AppConfig.load(setting(4, frequency = 2))
        ads.showBanner(mopubView = MoPubView(activity))
        // Each entry is how many onInterstitialShown lines one call added. Counters run 0 to 6: 0,
        // 2 and 4 are due, 3 and 6 are forced, and 1 and 5 are neither. That gives 1, 0, 1, 1, 1,
        // 0, 1.
        val shown = listOf(false, false, false, true, false, false, true).map { force ->
            val before = logs("MopubManager").count { it == "onInterstitialShown" }
            ads.showInterstitial(force)
            logs("MopubManager").count { it == "onInterstitialShown" } - before
        }
        assertEquals(listOf(1, 0, 1, 1, 1, 0, 1), shown)
    }
}
