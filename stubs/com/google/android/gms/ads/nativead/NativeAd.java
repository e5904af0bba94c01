// Stands for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): never delivered here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
