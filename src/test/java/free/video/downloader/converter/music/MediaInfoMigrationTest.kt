/*
 * Builds a version 14 media_info database by hand, then starts the app so that its own open runs
 * the migrations. It then checks that the old row survives with the new columns at their defaults,
 * that it reaches the downloader's task list, and that the file ends at version 25. The raw file
 * must be written and closed before host.startApp, because the app's first open is what migrates
 * it.
 */
package free.video.downloader.converter.music

import android.database.sqlite.SQLiteDatabase
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.MediaInfoDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A nova_media_info database left by version 14 is migrated to the current layout and its tasks load. */
@RunWith(RobolectricTestRunner::class)
class MediaInfoMigrationTest {
    private val host = DownloadHost()

    @After
    fun stop() = host.stop()

    @Test
    fun aVersion14DatabaseIsMigratedAndItsTaskIsListed() {
        // The databases directory may not exist yet, since nothing has opened a database in this
        // run.
        val file = host.app.getDatabasePath("nova_media_info").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            // The version 14 layout: before width/height (14 -> 15), with the key columns that 15 -> 16 drops.
            db.execSQL("CREATE TABLE `media_info` (`taskId` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `downloadStartTime` INTEGER NOT NULL, `localUri` TEXT, `visited` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` REAL NOT NULL, `thumbnailUrl` TEXT, `fromUrl` TEXT, `totalSize` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `isImg` INTEGER NOT NULL, `isAudioTag` INTEGER NOT NULL, `headerReferer` TEXT, `headerUserAgent` TEXT, `headerMap` TEXT, `dataSource` TEXT, `mimeType` TEXT, `parentTaskId` INTEGER NOT NULL, `mediaUri` TEXT, `downloadCompleteCount` INTEGER NOT NULL, `resumeTime` INTEGER NOT NULL, `targetSavePath` TEXT, `fileType` INTEGER NOT NULL, `fromChannel` TEXT, `keyPath` TEXT, `encryptionIV` TEXT, PRIMARY KEY(`taskId`))")
            // This is a positional insert with no column list, so the 27 values must follow the
            // CREATE order; taskId 7, downloadCompleteCount 1 and name "old" are the values read
            // back below.
            db.execSQL(
                "INSERT INTO media_info VALUES (?, ?, 1, ?, 1, ?, 12.5, NULL, ?, 300000, 0, 0, 0, NULL, NULL, NULL, NULL, 'video/mp4', 0, ?, 1, 0, NULL, 1, 'web', 'k', 'iv')",
                arrayOf<Any>(7L, host.url("/media/old.mp4"), "file:///sdcard/old.mp4", "old", "https://site.example/", "file:///sdcard/old.mp4")
            )
            // Sets SQLite's user_version, which the app's open compares with its current version
            // to choose the migrations that start from 14.
            db.version = 14
        }
        host.startApp()
        val row = MediaInfoDatabase.getInstance(host.app).getMediaInfoDao().getByTaskId(7)!!
        assertEquals("old", row.name)
        assertEquals(1, row.downloadCompleteCount)
        // width did not exist at version 14, so the migrated row reads 0.
        assertEquals(0, row.width)
        assertNull(row.socialMediaProfileUrl)
        // The task list is filled asynchronously, so this polls instead of checking once.
        host.waitFor("listed") { NovaDownloader.allTaskList.any { it.taskId == 7L } }
        assertTrue(NovaDownloader.allTaskList.first { it.taskId == 7L }.isComplete)
        // Reads user_version again. 25 is the version the migrations must end at, so this number
        // changes with every schema bump.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { assertEquals(25, it.version) }
    }
}
