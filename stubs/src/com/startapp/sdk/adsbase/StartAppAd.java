// Stand-in for com.startapp.sdk.adsbase.StartAppAd (Start.io SDK): showAd shows nothing and counts the ads asked for.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    /** How many ads showAd was asked for. */
    public static int adsShown;

    public static void showAd(Context context) {
        adsShown++;
    }
}
