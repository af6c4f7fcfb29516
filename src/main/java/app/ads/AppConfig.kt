package app.ads

import com.LorbeDor.Mp3LaguDaraAyu.models.setting.Setting

/**
 * The app's ad and update settings, filled from the server's Setting at the splash. Until then ads
 * are off, song images are shown and there is no update URL.
 */
object AppConfig {
    /**
     * Ads stay off until load copies the server's flag, so the splash never shows an ad.
     */
    @JvmField var adsEnabled = false
    // 1 = AdMob, 2 = Facebook, 3 = Unity, 4 = MoPub, 5 = StartApp
    @JvmField var adNetwork = 0
    @JvmField var testMode = false
    @JvmField var admobBannerId: String? = null
    @JvmField var admobInsId: String? = null
    @JvmField var fanBannerId: String? = null
    @JvmField var FACEBOOK_INTERSTITIAL_PLACEMENT_ID: String? = null
    @JvmField var unityBannerPlacement: String? = null
    @JvmField var unityInterstitialPlacement: String? = null
    @JvmField var mopubBannerId: String? = null
    @JvmField var mopubInterstitialId: String? = null
    /**
     * load never touches this, so the count carries over if the settings are loaded again.
     */
    @JvmField var interstitialCounter = 0
    /**
     * This stays 3 when the server sends zero or a negative frequency.
     */
    @JvmField var interstitialFrequency = 3
    @JvmField var showSongImage = true
    @JvmField var updateUrl: String? = null
    @JvmField var updateRedirect = false

    @JvmStatic
    fun load(setting: Setting) {
        // The other fields are copied as they come, so a null id from the server replaces an
        // earlier one.
        adsEnabled = setting.adsEnabled
        adNetwork = setting.adNetwork
        testMode = setting.testMode
        admobBannerId = setting.admobBannerId
        admobInsId = setting.admobInsId
        fanBannerId = setting.fanBannerId
        FACEBOOK_INTERSTITIAL_PLACEMENT_ID = setting.fanInterstitialId
        unityBannerPlacement = setting.unityBannerPlacement
        unityInterstitialPlacement = setting.unityInterstitialPlacement
        mopubBannerId = setting.mopubBannerId
        mopubInterstitialId = setting.mopubInterstitialId
        // The frequency is a divisor in AdsManager.showInterstitial, so only a positive one is taken.
        if (setting.interstitialFrequency > 0) interstitialFrequency = setting.interstitialFrequency
        showSongImage = setting.showSongImage
        updateUrl = setting.updateUrl
        updateRedirect = setting.updateRedirect
    }
}
