/*
 * Bridges a consent form load failure into the suspended coroutine. The failure becomes an
 * Exception with the FormError code and message, which runCatching in consentForm catches.
 */
package app.consent

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ConsentFormLoadFailureListener(private val continuation: CancellableContinuation<ConsentForm>) : UserMessagingPlatform.OnConsentFormLoadFailureListener {

    override fun onConsentFormLoadFailure(error: FormError) {
        continuation.resumeWithException(
            Exception(
                "Load form error(${error.errorCode}): ${error.message}"
            )
        )
    }
}
