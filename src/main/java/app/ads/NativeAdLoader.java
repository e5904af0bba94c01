package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import app.support.AdIdStore;

/**
 * Loads the app's native ad into a container with the stored native unit id: the medium unit when
 * large, else the small one. loadAd and loadNativeAd are the same call as load.
 */
public class NativeAdLoader {

    public void load(Activity activity, ViewGroup container, boolean large) {
        AdIdStore adIds = AdIdStore.Companion.getInstance(activity);
        String adUnitId = large ? adIds.getNativeMediumAdId() : adIds.getNativeAdId();
        new NativeAdPresenter().load(activity, adUnitId, container, large);
    }

    public void loadAd(Activity activity, ViewGroup container, boolean large) {
        load(activity, container, large);
    }

    public void loadNativeAd(Activity activity, ViewGroup container, boolean large) {
        load(activity, container, large);
    }
}
