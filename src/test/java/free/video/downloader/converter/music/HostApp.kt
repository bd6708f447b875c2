package free.video.downloader.converter.music

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import androidx.room.MultiInstanceInvalidationService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The app as the host starts it: Android creates the manifest's content providers (Firebase, androidx.startup)
 * before Application.onCreate, Robolectric doesn't, so this creates them first, highest initOrder first. A bind to
 * Room's invalidation service (declared in Room's own manifest) reaches that service, as on a device. A LiveData
 * post an earlier test left undelivered is delivered first (see deliverLostPosts).
 */
class HostApp : App() {
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    override fun onCreate() {
        deliverLostPosts()
        val room = MultiInstanceInvalidationService::class.java
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, room), Robolectric.buildService(room).create().get().onBind(Intent(this, room))
        )
        // The app runs in its default process, named after the package as Android names it (WorkManager runs work only there)
        if (applicationInfo.processName == null) applicationInfo.processName = packageName
        // Each test is a new process: the startup provider below runs its initializers (WorkManager's too) afresh
        for ((type, field) in listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
                WorkManagerImpl::class.java to "sDefaultInstance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (info in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        super.onCreate()
    }
}
