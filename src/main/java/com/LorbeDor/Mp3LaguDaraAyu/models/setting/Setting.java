package com.LorbeDor.Mp3LaguDaraAyu.models.setting;

/**
 * The server's ad settings; each field fills the AppConfig value of the same name.
 */
public class Setting {
    public boolean adsEnabled;
    /**
     * 1 AdMob, 2 Facebook, 3 Unity, 4 MoPub, 5 StartApp.
     */
    public int adNetwork;
    public boolean testMode;
    public String admobBannerId;
    public String admobInsId;
    public String fanBannerId;
    public String fanInterstitialId;
    public String unityBannerPlacement;
    public String unityInterstitialPlacement;
    public String mopubBannerId;
    public String mopubInterstitialId;
    /**
     * A value of zero leaves the previous AppConfig frequency in place.
     */
    public int interstitialFrequency;
    public boolean showSongImage;
    public String updateUrl;
    public boolean updateRedirect;
}
