package ads;

/**
 * Banner events. Every method has an empty default, so a screen overrides only what it needs. A
 * failed load arrives as onAdFailedToLoad, which hands on to onAdFailed and then to onAdError, so
 * a screen may take the failure under any of the three names.
 */
public interface AdBannerListener {
    default void onAdLoaded() {
    }

    default void onAdFailedToLoad(String error) {
        onAdFailed(error);
    }

    default void onAdFailed(String error) {
        onAdError(error);
    }

    default void onAdError(String error) {
    }

    default void onAdOpened() {
    }

    default void onAdClosed() {
    }

    default void onAdClicked() {
    }

    default void onAdImpression() {
    }
}
