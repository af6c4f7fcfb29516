// Stand-in for com.mopub.mobileads.AdViewController (MoPub SDK 5.x): holds the banner's settings; an ad loads at once
// in the requested size.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.mopub.common.MoPub;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores a banner's unit id, keywords, size and refresh flag for MoPubView; loadAd sends no ad
 * request and only copies mRequestedAdSize into the width and height, unlike MoPub, whose
 * controller fetches an ad from its server, so mRequestedAdSize must be set before loadAd or the
 * size stays 0 by 0.
 */
public class AdViewController {
    private final Context mContext;
    private final MoPubAd mMoPubAd;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public Map<String, Object> mLocalExtras = new HashMap<>();
    public Point mRequestedAdSize;
    private String mAdUnitId;
    private String mKeywords;
    private String mUserDataKeywords;
    private int mAdWidth;
    private int mAdHeight;
    private boolean mCurrentAutoRefreshStatus = true;

    public AdViewController(Context context, MoPubAd moPubAd) {
        mContext = context;
        mMoPubAd = moPubAd;
    }

    public MoPubAd getMoPubAd() {
        return mMoPubAd;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public String getUserDataKeywords() {
        return mUserDataKeywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        mUserDataKeywords = userDataKeywords;
    }

    public int getAdWidth() {
        return mAdWidth;
    }

    public int getAdHeight() {
        return mAdHeight;
    }

    public Location getLocation() {
        if (!MoPub.canCollectPersonalInformation()) return null;
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    public void loadAd() {
        if (mRequestedAdSize != null) {
            mAdWidth = mRequestedAdSize.x;
            mAdHeight = mRequestedAdSize.y;
        }
    }

    /** The stand-in serves one ad per request, so no further ad is left to fall back to. */
    public boolean loadFailUrl(MoPubErrorCode errorCode) {
        return false;
    }

    public boolean getCurrentAutoRefreshStatus() {
        return mCurrentAutoRefreshStatus;
    }

    public void setAutoRefreshStatus(boolean newAutoRefreshStatus) {
        mCurrentAutoRefreshStatus = newAutoRefreshStatus;
    }

    public void resumeRefresh() {
        setAutoRefreshStatus(true);
    }
}
