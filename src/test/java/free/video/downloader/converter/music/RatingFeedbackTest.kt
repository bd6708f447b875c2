package free.video.downloader.converter.music

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rating.LottieRateDialog
import java.time.Duration

/** The rating prompt after a finished download, and the feedback form posted to the form address. */
@RunWith(RobolectricTestRunner::class)
class RatingFeedbackTest {
    /** Retrofit answers on the main thread on a device (it reads the VM name once): the host plays that part. */
    @Before
    fun retrofitOnTheMainThread() {
        // The host's value is kept so it can be put back once the class has loaded.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        // Class.forName initializes retrofit2.Platform at this point, while the property reads
        // "Dalvik". A class is initialized once per JVM, so this has no effect if Platform was
        // already loaded.
        Class.forName("retrofit2.Platform")
        System.setProperty("java.vm.name", vm)
    }

    /**
     * The default of two seconds of looper time lets the dialog's delayed work run, and the
     * polling loops use shorter steps.
     */
    private fun idle(ms: Long = 2000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** MainActivity on screen, then a download finishes: the rating dialog shows. */
    private fun promptAfterDownload(): Pair<MainActivity, LottieRateDialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Recording a successful download is the trigger for the prompt. The cast below fails if
        // the latest dialog is of another kind.
        NovaDownloader.downloadRecordManager.recordSuccess(NovaTask(taskId = 7, name = "clip.mp4"))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as LottieRateDialog
        assertTrue(dialog.isShowing)
        return main to dialog
    }

    @Test
    fun fiveStarsOpenTheStorePageAndThePromptIsNotShownAgain() {
        val (main, dialog) = promptAfterDownload()
        // Setting five stars makes titleText visible, and titleText is the control that opens the
        // store.
        dialog.binding.ratingBar.rating = 5f
        assertEquals(View.VISIBLE, dialog.binding.titleText.visibility)
        dialog.binding.titleText.performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=video.downloader.videodownloader.tube", store.dataString)
        assertFalse(dialog.isShowing)
        // After a second success the latest dialog is still the same instance and stays hidden, so
        // no new prompt was made.
        NovaDownloader.downloadRecordManager.recordSuccess(NovaTask(taskId = 8, name = "two.mp4"))
        idle()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun fewerStarsOpenFeedbackWhichPostsTheFormAndCloses() {
        val (main, dialog) = promptAfterDownload()
        // The listener is called directly with fromUser set to true, which stands for a user
        // choosing 3 stars.
        dialog.binding.ratingBar.onRatingBarChangeListener.onRatingChanged(dialog.binding.ratingBar, 3f, true)
        val open = shadowOf(main).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, open.component!!.className)
        assertEquals(3, open.getIntExtra("starCount", 0))
        assertFalse(dialog.isShowing)

        LocalSites(mapOf("docs.google.com/forms/u/0/d/e/FORM_ID_PLACEHOLDER/formResponse" to (200 to ""))).use { sites ->
            val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, open).setup().get()
            val binding = feedback.binding!!
            // Submit stays disabled until a reason is picked and text is typed.
            assertFalse(binding.submitButton.isEnabled)
            binding.layout2.performClick()
            binding.inputEdit.setText("slow")
            assertTrue(binding.submitButton.isEnabled)
            binding.submitButton.performClick()
            val end = System.currentTimeMillis() + 20_000
            while (!feedback.isFinishing && System.currentTimeMillis() < end) { Thread.sleep(50); idle(100) }
            assertTrue(feedback.isFinishing)
            assertEquals(feedback.getString(R.string.text_submit_success), ShadowToast.getTextOfLatestToast())
            // single() asserts that exactly one request was made. The text after the first space
            // is split on "&" and "=", so "x a=1&b=2" gives {a=1, b=2}. Values are not
            // URL-decoded.
            val form = sites.requests.single().substringAfter(' ').split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
            // Of the seven choice entries, only the second is "1".
            assertEquals(listOf("0", "1", "0", "0", "0", "0", "0"), listOf("75196288", "362999011", "1060576580", "34826802",
                "1278345936", "685708659", "2076343664").map { form["entry.$it"] })
            assertEquals("slow", form["entry.1132618237"])
            assertEquals("3", form["entry.1654860397"])
            assertEquals("1.49.1", form["entry.894393820"])
        }
    }

    @Test
    fun feedbackWithNothingChosenCannotBeSentAndAFailedPostKeepsTheForm() {
        // Opened directly with 2 stars, without the rating dialog.
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java,
            Intent().putExtra("starCount", 2)).setup().get()
        val binding = feedback.binding!!
        // Typing text and then clearing it leaves submit disabled when nothing is chosen.
        binding.inputEdit.setText("x")
        binding.inputEdit.setText("")
        assertFalse(binding.submitButton.isEnabled)
        // The form's address gets the -1 answer, which makes the post fail.
        LocalSites(mapOf("docs.google.com/forms/u/0/d/e/FORM_ID_PLACEHOLDER/formResponse" to (-1 to ""))).use { sites ->
            binding.checkbox7.isChecked = true
            binding.submitButton.performClick()
            val end = System.currentTimeMillis() + 20_000
            // Polls for up to 20 s of wall-clock time until any toast appears.
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) { Thread.sleep(50); idle(100) }
            assertEquals(feedback.getString(R.string.text_submit_fail), ShadowToast.getTextOfLatestToast())
            assertFalse(feedback.isFinishing)
            // The progress bar is hidden again after the failure, while the form stays open.
            assertEquals(View.INVISIBLE, binding.progressBar.visibility)
            assertTrue(sites.requests.isNotEmpty())
        }
    }
}
