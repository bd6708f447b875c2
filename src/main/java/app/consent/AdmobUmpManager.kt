/*
 * Gates ad initialization on UMP consent. checkConsent refreshes the consent status and then
 * either shows the consent form when consent is REQUIRED or releases a mutex that starts locked.
 * isAllowInitAd returns at once when SharedPreferences hold NOT_REQUIRED or OBTAINED. Otherwise it
 * suspends on that mutex until unlock runs, then reads the live status and stores it if positive.
 * The success listener clears the stored status when a refresh finds consent unsettled.
 */
package app.consent

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import app.ads.size.ServiceHolder
import app.billing.BillingAction
import app.integrity.FormatSupplier
import app.media.PinApiResponseEvent
import app.player.RenderMessageSupplier
import com.synerix.android.appcontext.AppContextHolder
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

class AdmobUmpManager {

    /**
     * Starting locked makes isAllowInitAd wait until checkConsent has settled the status, or until
     * the form is dismissed or fails.
     */
    private val mutex = Mutex(locked = true)

    // Makes sure the initial lock is released only once.
    private val unlocked = AtomicBoolean(false)

    companion object {
        internal const val PREF_CONSENT_STATUS_KEY = "consent_status"
    }

    // Set once a consent info update has returned a status other than UNKNOWN.
    private var consentRequired: Boolean = false

    suspend fun checkConsent(activity: Activity, timeout: Long) {
        // While a form is on screen, further calls do nothing, so a second form is never loaded
        // over it.
        if (formShowing) return
        if (!consentRequired) {
            runCatching {
                // The timeout is in milliseconds. A timeout or an update failure is caught below
                // and logged, and the flow goes on with whatever status the SDK already holds.
                withTimeout(timeout) {
                    val params = paramsProvider()
                    val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                    val consentStatus = suspendCancellableCoroutine<Int> {
                        consentInformation.requestConsentInfoUpdate(
                            activity,
                            params,
                            ConsentInfoUpdateSuccessListener(it, this@AdmobUmpManager),
                            ConsentInfoUpdateFailureListener(it),
                        )
                    }
                    // Once this is true, later calls skip the update request and only act on the
                    // current status.
                    consentRequired = consentStatus != ConsentInformation.ConsentStatus.UNKNOWN
                    ServiceHolder.loggerProvider?.invoke()?.log(StatusMessage(consentStatus, 1))
                }
            }.getOrElse {
                ServiceHolder.loggerProvider?.invoke()?.error(it, FormatSupplier(this, 5))
            }
        }

        ServiceHolder.loggerProvider?.invoke()?.log(BillingAction(this, 4))
        // REQUIRED leads to the form, which unlocks on dismissal. Every other status unlocks right
        // away.
        when (getConsentStatus(false)) {
            ConsentInformation.ConsentStatus.NOT_REQUIRED, ConsentInformation.ConsentStatus.OBTAINED -> unlock()
            ConsentInformation.ConsentStatus.REQUIRED -> consentForm(activity)
            else -> unlock()
        }
    }

    /**
     * Consent status:
     * NOT_REQUIRED(1)
     * OBTAINED(3)
     */
    fun getConsentStatus(loadLastConsentFromSP: Boolean): Int {
        return if (loadLastConsentFromSP) {
            // A stored 0 is treated as no value: it is both the default and UNKNOWN, which the
            // success listener writes. The live SDK status is used instead.
            val lastStatus = umpLocalSP.value.getInt(PREF_CONSENT_STATUS_KEY, 0)
                .takeIf { it > 0 }
            ServiceHolder.loggerProvider?.invoke()?.log(PinApiResponseEvent(lastStatus, 7))
            lastStatus
                ?: UserMessagingPlatform.getConsentInformation(AppContextHolder.getInstance())
                    .consentStatus
        } else {
            UserMessagingPlatform.getConsentInformation(AppContextHolder.getInstance())
                .consentStatus
        }
    }

    suspend fun isAllowInitAd(): Boolean {
        val loadLastConsentFromSP = getConsentStatus(true)
        ServiceHolder.loggerProvider?.invoke()?.log(RenderMessageSupplier(loadLastConsentFromSP, 1))
        if (loadLastConsentFromSP == ConsentInformation.ConsentStatus.NOT_REQUIRED
            || loadLastConsentFromSP == ConsentInformation.ConsentStatus.OBTAINED) {
            return true
        }
        // The first caller suspends here until the first unlock. After that the mutex is free and
        // only serializes callers.
        mutex.withLock {
            val status = getConsentStatus(false)
            if (status == ConsentInformation.ConsentStatus.NOT_REQUIRED
                || status == ConsentInformation.ConsentStatus.OBTAINED) {
                ServiceHolder.loggerProvider?.invoke()?.log(StatusMessage(status))
                // Only positive outcomes are saved, so the next call takes the fast path above
                // without waiting.
                umpLocalSP.value
                    .edit {
                        putInt(PREF_CONSENT_STATUS_KEY, status)
                    }
            }
            // UNKNOWN also yields true; only REQUIRED (2) yields false.
            return status != ConsentInformation.ConsentStatus.REQUIRED
        }
    }


    private var formShowing = false

    private suspend fun consentForm(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Without this unlock, isAllowInitAd callers would stay suspended.
        if (!consentInformation.isConsentFormAvailable) {
            unlock()
            return
        }
        runCatching {
            suspendCancellableCoroutine<ConsentForm> {
                UserMessagingPlatform.loadConsentForm(
                    AppContextHolder.getInstance(),
                    ConsentFormLoadSuccessListener(it),
                    ConsentFormLoadFailureListener(it)
                )
            }
                .also {
                    formShowing = true
                    // Dismissal clears the flag and releases waiters, whatever the user chose.
                    it.show(activity) {
                        formShowing = false
                        unlock()
                    }
                }
        }.onFailure {
            unlock()
        }
    }

    /**
     * Invoked on every info update. Replace it before checkConsent to change the request
     * parameters.
     */
    var paramsProvider: () -> ConsentRequestParameters = { ConsentRequestParameters.Builder().build() }

    internal val umpLocalSP: Lazy<SharedPreferences> = lazy { AppContextHolder.getInstance().getSharedPreferences("ump", Activity.MODE_PRIVATE) }

    fun unlock() {
        // getAndSet lets exactly one path unlock. Calling Mutex.unlock on an already unlocked
        // mutex throws IllegalStateException.
        if (mutex.isLocked && !unlocked.getAndSet(true)) mutex.unlock()
    }
}
