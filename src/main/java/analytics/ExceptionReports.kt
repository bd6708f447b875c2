package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports this throwable to Crashlytics as a non-fatal exception. */
fun Throwable.logException() {
    FirebaseCrashlytics.getInstance().recordException(this)
}
