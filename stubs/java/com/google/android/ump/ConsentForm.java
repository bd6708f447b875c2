// Stand-in for com.google.android.ump.ConsentForm (Google User Messaging Platform SDK, not served here): a consent form. The stand-in
// never has one to give (consent is not required here).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
