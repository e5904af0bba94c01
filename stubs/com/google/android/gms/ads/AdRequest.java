// Stands for Google Mobile Ads' AdRequest (com.google.android.gms.ads). The SDK is not served by the
// registry; this stand-in holds only what the app calls. Ads never fill here.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
