/*
 * Robolectric tests of the settings screen, each of which taps a control and then checks where the
 * change lands: the "common_sp" and "base_sp" preferences, NovaDownloader's configs, the shared
 * search engine or the app's locales. The search-engine row and the language screen both use a
 * RecyclerView, which layOut sizes so that row holders exist before a row is tapped. Theme and
 * language changes start MainActivity and finish the screen that made them.
 */
package free.video.downloader.converter.music

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.media3.SearchEngines
import app.searchengine.SearchEngineDialog
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The settings and the language choice. */
@RunWith(RobolectricTestRunner::class)
class SettingsLanguageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs main-looper work due within the next two seconds of looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun layOut(list: RecyclerView) {
        // Fixed exact sizes of 1000 by 4000 give the list room to bind its first rows, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { idle() }

    @Test
    fun settingsShowTheStoredValuesAndStoreChanges() {
        val screen = settings()
        val binding = screen.binding!!
        // The version text has to contain "1.49.1", the same value the feedback form sends.
        assertTrue(binding.valueText.text.contains("1.49.1"))
        assertEquals("Google", binding.labelText.text.toString())
        // download notifications: on by default, a tap stores off
        assertTrue(binding.switchTwo.isChecked)
        binding.switchTwo.performClick()
        // The default of true means a false here can only come from a stored value.
        assertFalse(app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getBoolean("download_notification_enabled", true))
        // wifi only
        binding.switchFour.performClick()
        assertEquals(true, NovaDownloader.wifiOnlyConfig.wifiOnly.value)
        // search engine: the chooser lists the engines, a pick is shown on the row
        binding.sectionTwoLayout.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as SearchEngineDialog
        val list = dialog.findViewById<RecyclerView>(R.id.recycler_list)
        layOut(list)
        // Position 1 is Bing, and text_empty is the chooser's confirm action.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.text_empty).performClick()
        idle()
        assertEquals("Bing", binding.labelText.text.toString())
        assertEquals("Bing", SearchEngines.getViewModel().value) // the browser's engine
        // album sync
        binding.switchThree.performClick()
        idle()
        // Album sync is read back from the download location config after the looper has run.
        val album = NovaDownloader.getDownloadLocationConfig().downloadToAlbum.value
        assertEquals(true, album)
    }

    @Test
    fun darkThemeIsStoredAndRelaunchesTheMainScreen() {
        val screen = settings()
        screen.binding!!.switchOne.performClick()
        // The stored theme is the AppThemeMaterial style resource id, and 0 is returned if nothing
        // was stored.
        assertEquals(R.style.AppThemeMaterial, app.getSharedPreferences("base_sp", Context.MODE_PRIVATE).getInt("theme", 0))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The relaunch carries "recreate_for_change_theme", and the settings screen finishes.
        assertTrue(next.getBooleanExtra("recreate_for_change_theme", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aChosenLanguageIsStoredAndApplied() {
        val screen = settings()
        screen.binding!!.detailLayout.performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(SelectLanguageActivity::class.java.name, open.component!!.className)
        val language = Robolectric.buildActivity(SelectLanguageActivity::class.java, open).setup().get()
        idle()
        val list = language.binding.itemList
        layOut(list)
        // Position 1 of the language list is "Français", which becomes currentLanguage before
        // anything is confirmed.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("Français", language.currentLanguage)
        language.binding.tvConfirm.performClick()
        idle()
        // On confirm the display name is stored under "locale_language" and the app's locales
        // become "fr".
        assertEquals("Français", app.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("locale_language", null))
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals(MainActivity::class.java.name, shadowOf(language).nextStartedActivity.component!!.className)
        assertTrue(language.isFinishing)
    }
}
