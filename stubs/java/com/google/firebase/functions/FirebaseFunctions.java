// Stand-in for com.google.firebase.functions.FirebaseFunctions (Firebase Functions, not served here):
// a callable-function client that posts {"data": ...} as JSON to the function's URL over OkHttp.
package com.google.firebase.functions;

import java.net.URL;

import okhttp3.OkHttpClient;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    final OkHttpClient client = new OkHttpClient();

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallableFromUrl(URL url) {
        return new HttpsCallableReference(this, url);
    }
}
