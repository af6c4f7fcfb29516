// Stand-in for com.mopub.mobileads.MoPubView (MoPub SDK 5.x): a banner view whose controller loads at once; it shows
// only the content view put into it.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner view whose loadAd only hands a resolved pixel size to its AdViewController, unlike
 * MoPub's view, which fetches and shows an ad.
 */
public class MoPubView extends FrameLayout implements MoPubAd {
    private final AdViewController mAdViewController;
    private MoPubAdSize mMoPubAdSize = MoPubAdSize.MATCH_VIEW;

    public MoPubView(Context context) {
        this(context, null);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdViewController = new AdViewController(context, this);
    }

    @Override
    public AdViewController getAdViewController() {
        return mAdViewController;
    }

    public String getAdUnitId() {
        return mAdViewController.getAdUnitId();
    }

    public void setAdUnitId(String adUnitId) {
        mAdViewController.setAdUnitId(adUnitId);
    }

    public MoPubAdSize getAdSize() {
        return mMoPubAdSize;
    }

    public void setAdSize(MoPubAdSize moPubAdSize) {
        mMoPubAdSize = moPubAdSize;
    }

    @Override
    public Point resolveAdSize() {
        int height = mMoPubAdSize == MoPubAdSize.MATCH_VIEW ? getHeight()
                : Math.round(mMoPubAdSize.toInt() * getResources().getDisplayMetrics().density);
        return new Point(getWidth(), height);
    }

    public void loadAd(MoPubAdSize moPubAdSize) {
        setAdSize(moPubAdSize);
        loadAd();
    }

    public void loadAd() {
        mAdViewController.mRequestedAdSize = resolveAdSize();
        mAdViewController.loadAd();
    }

    /**
     * Has only MATCH_VIEW and HEIGHT_50, unlike MoPub, which also has HEIGHT_90, HEIGHT_250 and
     * HEIGHT_280.
     */
    public enum MoPubAdSize {
        MATCH_VIEW(-1),
        HEIGHT_50(50);

        private final int sizeInt;

        MoPubAdSize(int sizeInt) {
            this.sizeInt = sizeInt;
        }

        public int toInt() {
            return sizeInt;
        }
    }
}
