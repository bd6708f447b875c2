/*
 * Maps the app's offered language display names to locales and reads the saved language choice, or
 * guesses one from the device. It applies a choice app-wide through AppCompat's per-app locale
 * API. The saved choice lives under locale_language in the common_sp preferences; this object only
 * reads it, and setLanguage only switches the locale.
 */
package app.common

import android.content.res.Resources
import android.os.LocaleList
import android.text.TextUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import free.video.downloader.converter.music.App
import java.util.Locale

object LanguageManager {
    /**
     * Insertion order matters: getCurrentLanguage returns the first entry whose language matches,
     * so a zh-TW device resolves to 简体中文 because both Chinese entries share language zh.
     */
    @JvmField
    val LANGUAGES: LinkedHashMap<String, Locale> = linkedMapOf(
        "English" to Locale.ENGLISH,
        "Français" to Locale.FRENCH,
        "العربية" to Locale("ar"),
        "Español" to Locale("es"),
        "Português" to Locale("pt"),
        "Indonesia" to Locale("in"),
        "فارسی" to Locale("fa"),
        "हिंदी" to Locale("hi"),
        "ภาษาไทย" to Locale("th"),
        "Türkçe" to Locale("tr"),
        "Русский" to Locale("ru"),
        "Deutsch" to Locale.GERMANY,
        "简体中文" to Locale.CHINA,
        "繁體中文" to Locale.TAIWAN,
        "한국어" to Locale.KOREA,
        "日本語" to Locale.JAPAN
    )

    @JvmStatic
    fun toLanguageCode(param: String?): String? {
        // Null or blank input gives null.
        if (param == null || param.isBlank()) return null
        // Names not in the table pass through unchanged, so en returns en; the Chinese names map
        // to resource-qualifier style codes with -r, unlike the bare codes of the others.
        return when (param) {
            "English" -> "en"
            "Français" -> "fr"
            "العربية" -> "ar"
            "Español" -> "es"
            "Português" -> "pt"
            "Indonesia" -> "in"
            "فارسی" -> "fa"
            "हिंदी" -> "hi"
            "ภาษาไทย" -> "th"
            "Türkçe" -> "tr"
            "Русский" -> "ru"
            "Deutsch" -> "de"
            "简体中文" -> "zh-rCN"
            "繁體中文" -> "zh-rTW"
            "한국어" -> "ko"
            "日本語" -> "ja"
            else -> param
        }
    }

    @JvmStatic
    fun getCurrentLanguage(): String? {
        // Returns null before the application instance exists.
        val context = App.instance ?: return null

        val current = context.getSharedPreferences("common_sp", 0)
            .getString("locale_language", "")

        // Both null and empty count as no saved choice.
        if (!current.isNullOrEmpty()) {
            return current
        }

        // No saved choice: take the first offered language matching the device locale
        val defaultLocale = LocaleList.getDefault().get(0)
        for (key in LANGUAGES.keys) {
            val value = LANGUAGES[key]
            if (defaultLocale != null && value != null &&
                defaultLocale.language.equals(value.language, true)
            ) {
                return key
            }
        }

        // Reached only when nothing is saved and no offered language matches, so this returns that
        // empty or null saved value.
        return current
    }

    @JvmStatic
    fun setLanguage(param: String) {

        // A name outside the table uses the system locale if its language is offered, so a pt-BR
        // device keeps pt-BR; otherwise English is used.
        val locale: Locale = if (LANGUAGES.containsKey(param)) {
            LANGUAGES.getValue(param)
        } else {
            val systemLocale = Resources.getSystem().getConfiguration().locales.get(0)
            // Keep the system locale when its language is offered, else fall back to English
            val supported = LANGUAGES.keys.any { key ->
                LANGUAGES[key]?.let { TextUtils.equals(it.language, systemLocale.language) } == true
            }
            if (supported) systemLocale else Locale.ENGLISH
        }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.wrap(LocaleList(locale)))
    }
}
