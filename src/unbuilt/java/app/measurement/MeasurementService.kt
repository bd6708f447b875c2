/*
 * Exposes the platform MeasurementManager's callback-based calls as suspend functions. Each call
 * suspends with suspendCancellableCoroutine and hands the manager a ContinuationOutcomeReceiver
 * built from the continuation, together with a DirectExecutor.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.compat.ContinuationOutcomeReceiver

abstract class MeasurementService {

    /**
     * Lint's API-level checks are suppressed for the whole class, so callers must construct it
     * only where MeasurementManager exists.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurement(context: Context) : MeasurementService() {
        /**
         * Assigning the Java result to a non-null property makes construction throw if
         * getSystemService returns null.
         */
        private val platformManager: MeasurementManager =
            context.getSystemService(MeasurementManager::class.java)

        suspend fun applyRequest(request: MeasurementRequest) {
            suspendCancellableCoroutine<Any?> {
                // This path always ends with an exception.
                MeasurementRequestAdapter.toPlatform()
                throw NullPointerException()
            }
        }

        suspend fun getMeasurementStatus(): Int = suspendCancellableCoroutine {
            platformManager.getMeasurementApiStatus(DirectExecutor(), ContinuationOutcomeReceiver(it))
        }

        /**
         * inputEvent may be null and is passed to registerSource unchanged.
         */
        suspend fun registerSource(
            attributionSource: Uri,
            inputEvent: InputEvent?
        ) {
            suspendCancellableCoroutine<Any?> {
                platformManager.registerSource(
                    attributionSource, inputEvent, DirectExecutor(),
                    ContinuationOutcomeReceiver(it)
                )
            }
        }

        /**
         * Suspends until the receiver resumes the continuation; no cancellation handler is
         * registered, so cancelling the coroutine does not reach the manager call.
         */
        suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any?> {
                platformManager.registerTrigger(trigger, DirectExecutor(), ContinuationOutcomeReceiver(it))
            }
        }

        suspend fun registerWebSource(webSourceRegistrationRequest: WebSourceRequest) {
            suspendCancellableCoroutine<Any?> {
                // This path always ends with an exception.
                WebSourceRequestAdapter.toPlatform()
                throw NullPointerException()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Any?> {
                // This path always ends with an exception.
                WebTriggerRequestAdapter.toPlatform()
                throw NullPointerException()
            }
        }
    }
}
