package app.ads.support

import com.google.android.ump.ConsentInformation

/** Name of this UMP consent status for logs, e.g. "REQUIRED"; an unknown value gives its number. */
val Int.consentStatusAsString: String
    get() = when (this) {
        ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
        ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
        ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
        ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
        else -> toString()
    }
