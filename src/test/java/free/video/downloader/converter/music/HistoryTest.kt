/*
 * Checks browser history through the app's screens. Pages visited in the web fragment are written
 * to the webHistoryDao table and published through WebHistoryManager.historyLiveData, which
 * HistoryActivity and the home page's recent row read. The tests open history from the browser's
 * more menu, reopen an entry in MainActivity, and clear everything after a confirmation. They also
 * delete one site from the recent row, which records it in the deleteWebHistoryDao table, and
 * check the empty layout. The database is shared within the process, so the empty-state test
 * clears the table itself first.
 */
package free.video.downloader.converter.music

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ConcatAdapter
import app.databinding.TwoTextBinding2
import com.zalsabex.android.mediaprovider.db.MediaInfoDatabase
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import free.video.downloader.converter.music.history.HistoryActivity
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.web.ui.WebFragment
import history.ui.BannerAdapter
import app.sites.ui.RecentSiteAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Visited pages are kept in media_info_db, listed newest first, opened, deleted one by one (the home page's recent row) and cleared. */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    /**
     * row5 of the more menu starts HistoryActivity; the recorded intent is reused to build the
     * screen so it gets whatever extras MainActivity set.
     */
    private fun openHistory(main: MainActivity, web: WebFragment): HistoryActivity {
        web.openMoreMenu().row5.performClick()
        idleMain()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(HistoryActivity::class.java, intent).setup().get().also { idleMain() }
    }

    /**
     * The empty state is the banner as the ConcatAdapter's only adapter, with the clear icon
     * hidden.
     */
    private fun HistoryActivity.showsEmptyState() =
        (binding!!.recyclerList.adapter as ConcatAdapter).adapters.single() is BannerAdapter &&
            binding!!.imageIcon.visibility == View.GONE

    @Test
    fun visitedPagesAreListedNewestFirstOpenedAndCleared() {
        val (main, web) = startBrowser()
        web.visit("https://example.com/one", "One")
        // The second visit starts only after the first is published, which keeps their order
        // fixed.
        waitUntil("first visit") { WebHistoryManager.historyLiveData.value.orEmpty().firstOrNull()?.title == "One" }
        web.visit("https://example.org/two", "Two")
        val dao = MediaInfoDatabase.Provider.getInstance(main)!!.webHistoryDao()
        // Both the table and the published list must show Two above One before the history screen
        // opens.
        waitUntil("titled rows") { dao.getAll().take(2).map { it.title } == listOf("Two", "One") }
        waitUntil("published") { WebHistoryManager.historyLiveData.value.orEmpty().take(2).map { it.title } == listOf("Two", "One") }

        val history = openHistory(main, web)
        assertEquals(listOf("Two", "One"), history.historyAdapter.items.take(2).map { it!!.title })
        // Adapter position 1 holds the older page, One. Tapping it opens MainActivity with that
        // URL as from_url and closes the history screen.
        history.binding!!.recyclerList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(history).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("https://example.com/one", opened.getStringExtra("from_url"))
        assertTrue(history.isFinishing)

        // The clear icon asks first; confirming empties the table and the list.
        val again = openHistory(main, web)
        again.binding!!.imageIcon.performClick()
        idleMain()
        val content = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        // The confirm dialog's binding is taken from its content view, and its secondary text is
        // the confirming action.
        DataBindingUtil.getBinding<TwoTextBinding2>(content)!!.secondaryText.performClick()
        // Clearing must both empty the table and switch the screen to its empty state.
        waitUntil("cleared") { dao.getAll().isEmpty() && again.showsEmptyState() }
    }

    @Test
    @Config(qualifiers = "xxhdpi") // the recent row shows on screens wider than 480 px
    fun aVisitedSiteIsDeletedOneByOneFromTheHomePageRecentRow() {
        val (main, web) = startBrowser()
        web.visit("https://example.com/one", "One")
        web.visit("https://example.org/two", "Two")
        // Home refreshes its recent row on showing; a refresh while the row is diffing is dropped, so show it once saved.
        waitUntil("published") { WebHistoryManager.historyLiveData.value.orEmpty().take(2).map { it.title } == listOf("Two", "One") }
        // trailing_icon brings up the home view, whose secondRecyclerView holds the recent sites.
        web.binding!!.root.findViewById<View>(R.id.trailing_icon).performClick()
        idleMain()
        val row = web.binding!!.homeView.dataBinding.secondRecyclerView
        val recent = row.adapter as RecentSiteAdapter
        // Recent entries are the sites' root URLs, newest first, so example.org leads.
        waitUntil("recent") { recent.currentList.take(2).map { it.site } == listOf("https://example.org/", "https://example.com/") }
        row.scrollToPosition(0) // the newer site was inserted above the one shown
        waitUntil("row laid out") { row.findViewHolderForAdapterPosition(0) != null }
        (row.findViewHolderForAdapterPosition(0) as RecentSiteAdapter.SiteViewHolder).binding.firstIcon.performClick()
        val deleted = MediaInfoDatabase.Provider.getInstance(main)!!.deleteWebHistoryDao()
        // The deleted site must appear in the deleteWebHistoryDao table, and the row must then
        // start with example.com.
        waitUntil("deleted") { deleted.getAll().any { it.url == "https://example.org/" } && recent.currentList.firstOrNull()?.site == "https://example.com/" }
    }

    @Test
    fun anEmptyHistoryShowsTheBannerWithoutTheClearIcon() {
        // As on a new install: the app's database (one per process here) holds no page.
        val dao = MediaInfoDatabase.Provider.getInstance(RuntimeEnvironment.getApplication())!!.webHistoryDao()
        dao.clearAll()
        waitUntil("history loaded") {
            // The now empty table is published again on each poll until the LiveData holds an
            // empty list.
            WebHistoryManager.publishHistory(dao.getAll())
            idleMain()
            WebHistoryManager.historyLiveData.value?.isEmpty() == true
        }
        // Built with no intent, as a plain launch of the screen.
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        idleMain()
        assertTrue(history.showsEmptyState())
    }
}
