package app.setup

import android.content.SharedPreferences
import free.video.downloader.converter.music.App

/**
 * Opens the preferences that hold the ad revenue totals; null before the app is created.
 */
class AdLazyInitializer(private val id: Int) : () -> SharedPreferences? {
    override fun invoke(): SharedPreferences? = App.instance?.getSharedPreferences("common_sp", 0)
}
