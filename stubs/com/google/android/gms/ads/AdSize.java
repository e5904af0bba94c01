// Stands for Google Mobile Ads' AdSize (com.google.android.gms.ads): only what the app calls.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
