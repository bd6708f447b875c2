// Replacement for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (Firebase SDK, not served
// here): the value ensureInitialized() hands on; the app reads nothing from it.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
}
