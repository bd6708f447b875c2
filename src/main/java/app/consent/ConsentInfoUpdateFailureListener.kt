/*
 * Turns a failed consent info update into an Exception on the waiting continuation. runCatching in
 * checkConsent then logs it and falls back to the SDK's current status.
 */
package app.consent

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ConsentInfoUpdateFailureListener(private val continuation: CancellableContinuation<Int>) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        continuation.resumeWithException(
            Exception(
                "[UserMessagingPlatform] onConsentInfoUpdateFailure(${error.errorCode}): ${error.message}"
            )
        )
    }
}
