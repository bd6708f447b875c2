// Stand-in for com.google.firebase.FirebaseOptions (Firebase SDK, not served here): the app's Firebase
// settings, read like the real SDK's fromResource from the app's string resources (the names the
// google-services plugin writes). Only the members the app uses.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

public final class FirebaseOptions {
    private final String storageBucket;

    private FirebaseOptions(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    /** The options from the string resources of [context]'s package; missing ones are null. */
    public static FirebaseOptions fromResource(Context context) {
        return new FirebaseOptions(readString(context, "google_storage_bucket"));
    }

    private static String readString(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : resources.getString(id);
    }

    public String getStorageBucket() {
        return storageBucket;
    }
}
