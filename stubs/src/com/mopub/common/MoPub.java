// Stand-in for com.mopub.common.MoPub (MoPub SDK 5.x): initialisation finishes at once; with no GDPR region to sync,
// personal information may be collected once the SDK is initialised.
package com.mopub.common;

import android.content.Context;

public final class MoPub {
    private static boolean sdkInitialized;

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration,
                                     SdkInitializationListener sdkInitializationListener) {
        sdkInitialized = true;
        // Called before initializeSdk returns, unlike the SDK.
        if (sdkInitializationListener != null) sdkInitializationListener.onInitializationFinished();
    }

    public static boolean canCollectPersonalInformation() {
        return sdkInitialized;
    }
}
