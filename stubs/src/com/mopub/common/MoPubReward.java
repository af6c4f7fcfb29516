// Stand-in for com.mopub.common.MoPubReward (MoPub SDK 5.x); the project only passes it on.
package com.mopub.common;

public final class MoPubReward {
}
