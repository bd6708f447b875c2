package free.video.downloader.converter.music

import com.synerix.android.dynamic.SplitProvider
import free.video.downloader.converter.music.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The split provider is one per process, keeps only the application context and lets go of its screen when that ends. */
@RunWith(RobolectricTestRunner::class)
class SplitProviderTest {
    @Test
    fun theProviderLetsGoOfItsScreenWhenItIsDestroyed() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val provider = SplitProvider.companion.getInstance(screen.get())
        assertSame(provider, SplitProvider.companion.getInstance(RuntimeEnvironment.getApplication()))
        assertSame(RuntimeEnvironment.getApplication(), provider.context)
        provider.activity = screen.get()
        provider.lifecycle = screen.get().lifecycle
        screen.get().lifecycle.addObserver(provider)
        screen.pause().stop().destroy()
        assertNull(provider.activity)
        assertEquals(0, (provider.lifecycle as androidx.lifecycle.LifecycleRegistry).observerCount)
    }
}
