// Stand-in for com.mopub.common.ExternalViewabilitySessionManager (MoPub SDK 5.x): records the prepared video's duration.
package com.mopub.common;

public class ExternalViewabilitySessionManager {
    /** The duration reported by onVideoPrepared, in ms; -1 before. */
    public long videoDuration = -1;

    public void onVideoPrepared(long duration) {
        videoDuration = duration;
    }
}
