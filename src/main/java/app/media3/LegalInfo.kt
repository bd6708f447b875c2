/*
 * Supplies contact details, the app name and per-language policy URLs, all as getters recomputed
 * on every read.
 */
package app.media3

import app.common.LanguageManager
import free.video.downloader.converter.music.App
import org.json.JSONObject
import free.video.downloader.converter.music.R

class LegalInfo {
    /**
     * The lazy yields null, so the optString calls are skipped and both contact getters return
     * their built-in fallbacks.
     */
    val profileLazy: Lazy<JSONObject?> = lazy { null } // source of the profile JSON unknown (merged lambda kind 0): built-in defaults

    /**
     * An empty string from optString is treated like a missing key and also falls back.
     */
    val contactEmail: String get() = profileLazy.value?.optString("email").takeUnless { it.isNullOrEmpty() } ?: "privacy@company.example"

    val contactName: String get() = profileLazy.value?.optString("name").takeUnless { it.isNullOrEmpty() } ?: "Jane Doe"

    /**
     * Throws NullPointerException if App.instance is not set yet.
     */
    val appName: String get() = App.instance!!.resources.getString(R.string.app_name)

    /**
     * The language is read on each access, so a language change shows on the next read; only an
     * exact match on one of the two listed names picks a localized link, and anything else, null
     * included, gets the en variant, as in the two getters below.
     */
    val privacyPolicyUrl: String
        get() = when(LanguageManager.getCurrentLanguage() ?: "") {
            "Español" -> "https://policies.example/policy3/es/Privacy_Policy_of_All_Video_Downloader.html"
            "Português" -> "https://policies.example/policy3/pt/Privacy_Policy_of_All_Video_Downloader.html"
            else -> "https://policies.example/policy3/en/Privacy_Policy_of_All_Video_Downloader.html"
        }

    val termsOfUseUrl: String get() = when (LanguageManager.getCurrentLanguage() ?: "") {
        "Español" -> "https://policies.example/policy3/es/Term_of_Use_of_All_Video_Downloader.html"
        "Português" -> "https://policies.example/policy3/pt/Term_of_Use_of_All_Video_Downloader.html"
        else -> "https://policies.example/policy3/en/Term_of_Use_of_All_Video_Downloader.html"
    }

    val cookiePolicyUrl: String get() = when(LanguageManager.getCurrentLanguage() ?: "") {
        "Español" -> "https://policies.example/policy3/es/Cookie_Policy_of_All_Video_Downloader.html"
        "Português" -> "https://policies.example/policy3/pt/Cookie_Policy_of_All_Video_Downloader.html"
        else -> "https://policies.example/policy3/en/Cookie_Policy_of_All_Video_Downloader.html"
    }
}
