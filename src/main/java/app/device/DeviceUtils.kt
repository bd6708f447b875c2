/*
 * Reads device and package details from the App context and returns them as strings. Most of these
 * methods fall back to a placeholder string instead of returning null.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.os.LocaleListCompat
import free.video.downloader.converter.music.App
import java.util.Locale

/**
 * Thông tin thiết bị và app: android id, mã quốc gia, package, version.
 */
public object DeviceUtils {

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: App?): String {
        var androidId = ""
        // runCatching swallows any exception from the lookup. The return inside it is a non-local
        // return, so a null context makes the method return the empty string.
        runCatching {
            val cr = context?.getContentResolver() ?: return androidId
            val id: String? =
                Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
            // A null id, or an id equal to this fixed value, is ignored and leaves the result
            // empty.
            if ("9774d56d682e549c" != id && id != null) {
                androidId = id
            }
        }
        return androidId
    }


    /**
     * Mã quốc gia dạng lowercase: lấy từ SIM, rồi locale hệ thống, rồi Locale mặc định.
     */
    fun getCountryCode(context: App?): String {
        var country =
            (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso

        // The SIM country is tried first. When it is empty, the method falls back to the first
        // system locale, and if that lookup throws, to the default locale.
        if (TextUtils.isEmpty(country)) {
            val locale: Locale = try {
                LocaleListCompat.wrap(Resources.getSystem().configuration.locales)[0]!!
            } catch (e: Exception) {
                Locale.getDefault()
            }
            country = locale.country
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().country
        }
        if (TextUtils.isEmpty(country)) {
            country = "UnKnow"
        }
        // The result is lowercased, so "US" becomes "us".
        return country?.lowercase() ?: "UnKnown"
    }

    fun getPackageName(context: App?): String {
        return context?.getApplicationContext()?.getPackageName() ?: "UnKnown"
    }

    fun getVersionCode(context: App?): String {
        val packageInfo = context?.getPackageManager()
            ?.getPackageInfo(context.packageName, 0)
        try {
            // If packageInfo is null, toString on the null value gives the text "null".
            return packageInfo?.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }

    fun getVersionName(context: App?): String {
        val packageInfo = context?.getPackageManager()
            ?.getPackageInfo(context.packageName, 0)
        try {
            // A null versionName is returned as the text "null".
            return packageInfo?.versionName ?: "null"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }





}
