// Stand-in for com.mopub.common.SdkInitializationListener (MoPub SDK 5.x).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
