// Stand-in for com.mopub.mobileads.MoPubErrorCode (MoPub SDK 5.x).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
