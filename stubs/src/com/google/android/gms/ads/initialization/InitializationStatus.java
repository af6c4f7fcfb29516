// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK); the project reads nothing from it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
