package free.video.downloader.converter.music

import androidx.room.Room
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.synerix.android.adblock.data.AdRuleDatabase
import com.synerix.android.adblock.workers.DownloadWorker
import com.synerix.android.adblock.workers.LocalFileWorker
import manager.AdBlockManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The ad-block rule workers fetch a rule file (or read a local one), record it and install its filters. */
@RunWith(RobolectricTestRunner::class)
class AdBlockTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val list = "[Adblock Plus 2.0]\n! Title: test list\n||ads.example^\n\n##.banner\n"

    private fun run(worker: Class<out androidx.work.ListenableWorker>, vararg input: Pair<String, Any>): WorkInfo {
        val request = OneTimeWorkRequest.Builder(worker).setInputData(workDataOf(*input)).build()
        WorkManager.getInstance(app).enqueue(request)
        var info: WorkInfo? = null
        waitUntil("the rule worker") { WorkManager.getInstance(app).getWorkInfoById(request.id).get().also { info = it }?.state?.isFinished == true }
        return info!!
    }

    @Test
    fun aRuleFileIsDownloadedRecordedAndInstalled() {
        // nothing in the app opens the rule database: the test opens it where the workers read it
        AdRuleDatabase.instance = Room.databaseBuilder(app, AdRuleDatabase::class.java, "ad_rule_db").build()
        val dir = AdBlockManager.Companion.get(app).ruleStorage.dir
        LocalSites(mapOf("rules.example/adblock/easylist.txt" to (200 to list))).use {
            val info = run(DownloadWorker::class.java, "KEY_FILTER_ID" to "easylist", "KEY_FILTER_NAME" to "EasyList",
                "KEY_RULE_STORAGE_URL" to "http://rules.example/adblock/easylist.txt", "KEY_RULE_VERSION" to 3)
            assertEquals(WorkInfo.State.SUCCEEDED, info.state)
            assertEquals(2, info.outputData.getInt("KEY_FILTERS_COUNT", 0))
            // a missing file fails the work
            assertEquals(WorkInfo.State.FAILED, run(DownloadWorker::class.java, "KEY_FILTER_ID" to "other", "KEY_FILTER_NAME" to "Other",
                "KEY_RULE_STORAGE_URL" to "http://rules.example/adblock/missing.txt").state)
        }
        assertEquals("||ads.example^\n##.banner", File(dir, "easylist").readText())
        AdRuleDatabase.instance.openHelper.readableDatabase.query("SELECT name, storageUrl, version FROM ad_rule_data").use {
            it.moveToFirst()
            assertEquals(listOf("EasyList", "http://rules.example/adblock/easylist.txt", "3"), (0..2).map(it::getString))
            assertEquals(1, it.count)
        }
        // a list already on disk is installed without the network
        val saved = File(app.cacheDir, "local.txt").apply { writeText(list.replace("##.banner", "##.ad\n##.popup")) }
        val local = run(LocalFileWorker::class.java, "KEY_FILTER_ID" to "local", "KEY_SAVE_PATH" to saved.path, "KEY_FILTER_NAME" to "Local")
        assertEquals(3, local.outputData.getInt("KEY_FILTERS_COUNT", 0))
        assertEquals("||ads.example^\n##.ad\n##.popup", File(dir, "local").readText())
    }
}
