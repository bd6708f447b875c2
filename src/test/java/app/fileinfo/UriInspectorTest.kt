package app.fileinfo

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UriInspectorTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun fileUrisAndPlainPathsReportExistenceAndSize() {
        val file = tmp.newFile("clip.mp4").apply { writeBytes(ByteArray(1234)) }
        val stat = UriInspector.inspect(context, "file://${file.absolutePath}")!!
        assertTrue(stat.exists)
        assertEquals(1234L, stat.size)
        assertTrue(UriInspector.inspect(context, file.absolutePath)!!.exists)
        // a directory is not a file, a missing path does not exist
        assertFalse(UriInspector.inspect(context, tmp.root.absolutePath)!!.exists)
        assertFalse(UriInspector.inspect(context, file.absolutePath + ".gone")!!.exists)
    }

    @Test
    fun emptyAndRemoteUrisGiveNoStat() {
        assertNull(UriInspector.inspect(context, ""))
        assertNull(UriInspector.inspect(context, "https://example.com/a.mp4"))
        // a content uri nobody provides has no row
        assertNull(UriInspector.inspect(context, "content://media.none/video/1"))
    }
}
