// Stand-in for com.mopub.mobileads.VastVideoConfig (MoPub SDK 5.x): the cached video file's URL.
package com.mopub.mobileads;

public class VastVideoConfig {
    private String mDiskMediaFileUrl;

    public String getDiskMediaFileUrl() {
        return mDiskMediaFileUrl;
    }

    public void setDiskMediaFileUrl(String diskMediaFileUrl) {
        mDiskMediaFileUrl = diskMediaFileUrl;
    }
}
