/*
 * Drives the bookmark flow end to end under Robolectric. Two pages are visited and bookmarked
 * through the browser's more menu, and the bookmarks screen is then opened from that same menu.
 * There one entry is renamed through its edit dialog, the other is deleted through its row menu,
 * and the last one is tapped to reopen the main screen. Each step checks both the screen and the
 * favorite-site table, so list positions, stored order and database contents must agree. The
 * private helpers reach rows of the RecyclerView and items of the popup menus those rows open.
 */
package free.video.downloader.converter.music

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dialog.MessageDialog
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.model.NovaDatabase
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A page bookmarked from the browser's menu is listed, renamed, removed and opened. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {
    /**
     * Throws a null-pointer exception when the row at that position has no bound view holder, so
     * the list must already be laid out.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Depth-first search of the view tree for the first ListView, checking a view before its
     * children; it returns null when there is none. The popup's list can sit anywhere inside its
     * content view, hence the search.
     */
    private fun firstList(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstList(group.getChildAt(it)) } }

    /** Picks [item] from the row's "more" menu. */
    private fun RecyclerView.choose(position: Int, item: Int) {
        row(position).findViewById<View>(R.id.image_view_more).performClick()
        idleMain()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = firstList(popup.contentView)!!
        // Matches by menu item id rather than by position, so menu order may change; first throws
        // if no item has that id.
        val index = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == item }
        items.performItemClick(items, index, 0)
        idleMain()
    }

    @Test
    fun aBookmarkedPageIsListedRenamedRemovedAndOpened() {
        val (main, web) = startBrowser()
        web.visit("https://example.com/cats", "Cats")
        web.openMoreMenu().row1.performClick()
        web.visit("https://example.org/dogs", "Dogs")
        web.openMoreMenu().row1.performClick()
        val dao = NovaDatabase.DatabaseProvider.getDatabase(main)!!.getFavoriteSiteDao()
        // Stored order follows bookmarking order, and the later row positions rely on it: row 0 is
        // Cats, row 1 is Dogs.
        assertEquals(listOf("Cats", "Dogs"), dao.getAll().map { it.title })
        assertEquals(main.getString(R.string.bookmark_added), ShadowToast.getTextOfLatestToast())

        web.openMoreMenu().row2.performClick()
        idleMain()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(BookmarkActivity::class.java.name, intent.component!!.className)
        val bookmarks = Robolectric.buildActivity(BookmarkActivity::class.java, intent).setup().get()
        idleMain()
        val list = bookmarks.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("https://example.org/dogs", list.row(1).findViewById<TextView>(R.id.text_view_url).text.toString())

        // Renames row 0 from Cats to Kittens; the dialog's right button confirms the edit.
        list.choose(0, R.id.menu_edit_favorite)
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        dialog.findViewById<EditText>(R.id.edit_text_title).setText("Kittens")
        dialog.rightActv.performClick()
        idleMain()
        assertEquals("Kittens", list.row(0).findViewById<TextView>(R.id.text_view_title).text.toString())

        // Deleting row 1 (Dogs) leaves one row and one stored entry, which keeps the new title and
        // the original URL.
        list.choose(1, R.id.menu_delete_favorite)
        assertEquals(listOf("Kittens" to "https://example.com/cats"), dao.getAll().map { it.title to it.url })
        assertEquals(1, list.adapter!!.itemCount)

        // Tapping the remaining row hands its URL to the main screen as from_url and closes the
        // bookmarks screen.
        list.row(0).performClick()
        val opened = shadowOf(bookmarks).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("https://example.com/cats", opened.getStringExtra("from_url"))
        assertTrue(bookmarks.isFinishing)
    }
}
