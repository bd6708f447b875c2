/*
 * Walks the privacy screens. Each click is followed by reading the intent the activity started and
 * building the next activity from it, since nothing launches activities on its own here. The first
 * test checks that each policy row loads its page in WebViewActivity and that the data officer
 * screen shows its contact. It also checks that confirming clear data empties the external cache
 * and files directories and shows the success toast. The second test checks
 * StoragePermissionActivity's result codes for allow and back.
 */
package free.video.downloader.converter.music

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity
import free.video.downloader.converter.music.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The settings screen's privacy row opens the privacy screen, whose rows open the policy pages in the in-app web view
 * and the data officer's contact; "clear data" clears what the code clears. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    @Test
    fun policyPagesOpenInTheWebViewAndConfirmedClearDataDeletesTheExternalFiles() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idleMain()
        settings.findViewById<View>(R.id.spaceL).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(PrivacyManageActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyManageActivity::class.java, intent).setup().get()
        // Each row maps to a page name spliced into the expected URL; one privacy activity is
        // reused, and each click pops one started intent.
        for ((row, page) in listOf(R.id.privacy_policy_item to "Privacy_Policy", R.id.terms_item to "Term_of_Use", R.id.cookie_policy_item to "Cookie_Policy")) {
            privacy.findViewById<View>(row).performClick()
            val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
            // lastLoadedUrl is the last URL the shadow web view was asked to load.
            assertEquals("https://policies.example/policy3/en/${page}_of_All_Video_Downloader.html", shadowOf(web.binding!!.webView).lastLoadedUrl)
        }
        privacy.findViewById<View>(R.id.data_officer_item).performClick()
        val officer = Robolectric.buildActivity(DataOfficerActivity::class.java, shadowOf(privacy).nextStartedActivity).setup().get()
        assertEquals("privacy@company.example", officer.findViewById<TextView>(R.id.email_text).text.toString())

        // "Clear data" asks first; confirming deletes the app's external cache and files.
        val cached = File(privacy.externalCacheDir, "page.tmp").apply { writeText("x") }
        val stored = File(privacy.getExternalFilesDir(null), "kept.bin").apply { writeText("x") }
        // The button only opens a confirm dialog, and deletion starts from its positive button.
        privacy.binding!!.clearDataButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion finishes asynchronously, so this polls with the main looper running.
        waitUntil("cleared") { !cached.exists() && !stored.exists() }
        assertEquals(privacy.getString(R.string.vidma_clear_cache_success), ShadowToast.getTextOfLatestToast())
    }

    /** From API 29 storage counts as held: allow returns OK at once, back returns cancelled. */
    @Test
    fun theStoragePermissionScreenReturnsOkOnAllowAndCancelledOnBack() {
        val allowed = Robolectric.buildActivity(StoragePermissionActivity::class.java).setup().get()
        // permissionGranted already reads true after setup, without any request.
        assertEquals(true, allowed.binding!!.viewModel!!.permissionGranted.value)
        allowed.binding!!.allowButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(allowed).resultCode)
        assertTrue(allowed.isFinishing)
        // A second, fresh activity is needed, since the first has already finished.
        val declined = Robolectric.buildActivity(StoragePermissionActivity::class.java).setup().get()
        // Back with no choice made gives RESULT_CANCELED and finishes.
        declined.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).resultCode)
        assertTrue(declined.isFinishing)
    }
}
