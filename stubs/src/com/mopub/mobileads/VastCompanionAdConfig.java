// Stand-in for com.mopub.mobileads.VastCompanionAdConfig (MoPub SDK 5.x); the project only tests it for null.
package com.mopub.mobileads;

public class VastCompanionAdConfig {
}
