// Stand-in for com.unity3d.ads.IUnityAdsListener (Unity Ads SDK 3.x): the callbacks the UnityAds stand-in makes.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
