// Stand-in for the Firebase KTX entry point (Firebase SDK, not served here): the receiver of the
// ktx extension properties such as Firebase.crashlytics.
package com.google.firebase.ktx

object Firebase
