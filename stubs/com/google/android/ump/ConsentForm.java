// Stands for the User Messaging Platform's ConsentForm (com.google.android.ump): its listener only.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
