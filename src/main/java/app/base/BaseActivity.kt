/*
 * Base screen that applies the saved theme and status bar colour when content is set, and releases
 * registered objects when the screen finishes or is destroyed. Subclasses add entries to the
 * public disposables and destroyListeners lists. releaseResources dismisses dialogs, then disposes
 * and notifies those entries; the destroyed flag makes sure this happens once, whichever of finish
 * or onDestroy comes first. On Android 15 and above, setContentView also installs an insets
 * listener on the content root.
 */
package app.base

import app.lifecycle.Disposable
import app.ui2.InsetsPaddingListener
import app.util2.getThemeColor
import app.util3.DeviceModels
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import free.video.downloader.converter.music.downloading.DownloadingActivity
import free.video.downloader.converter.music.linkparse.ui.LoginActivity
import free.video.downloader.converter.music.player.VidmaVideoActivity
import androidx.appcompat.app.AppCompatActivity
import java.util.LinkedList
import free.video.downloader.converter.music.R

open class BaseActivity : AppCompatActivity() {
    private var destroyed = false
    val disposables = LinkedList<Disposable>()
    val destroyListeners = LinkedList<Destroyable>()

    override fun finish() {
        super.finish()
        if (!destroyed) {
            destroyed = true
            releaseResources()
        }
    }

    open fun getStatusBarColor(): Int? {
        // The theme id saved under "theme" decides dark or light; only AppThemeMaterial counts as
        // dark.
        val themeId = getSharedPreferences("base_sp", MODE_PRIVATE)
            .getInt("theme", R.style.AppThemeMaterial_Light)
        val isDark = themeId == R.style.AppThemeMaterial

        // 使状态栏的字体显示深色
        if (!isDark) window?.decorView?.let {
            it.systemUiVisibility = it.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        return getThemeColor(this, R.attr.colorPrimaryVariant)
    }

    open fun isDownloadingActivity() = this is DownloadingActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // On Android 10, for the listed device models, the bundle's class loader is set to the
        // activity's before super restores state from it.
        if (savedInstanceState != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && Build.MODEL in DeviceModels.deviceModelNames) {
            savedInstanceState.classLoader = classLoader
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!destroyed) {
            destroyed = true
            releaseResources()
        }
    }

    /**
     * 释放activity里注册的资源，这里的资源主要指监听。
     */
    open fun releaseResources() {
        onDismissDialogs()
        disposables.forEach {
            // Each disposable is disposed only if it is not flagged yet, then flagged; unlike
            // destroyListeners, this list is not cleared.
            if (!it.disposed) it.onDispose()
            it.disposed = true
        }
        destroyListeners.forEach {
            it.onDestroy()
        }
        destroyListeners.clear()
    }

    /** Dismisses the dialogs a screen still shows; runs when the screen releases its resources. */
    open fun onDismissDialogs() {
    }

    /** Title resource a screen shows in its window; null keeps the default title. */
    open fun getCustomTitleRes(): Int? = null

    /** Applies the window look of the screen: transparent status bar and the custom title, if any. */
    fun applyWindowStyle() {
        applyTransparentStatusBar()
        getCustomTitleRes()?.let { setTitle(it) }
    }

    fun applyTransparentStatusBar() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // This assigns the whole flag value, so flags set earlier, such as the light status bar
        // flag from getStatusBarColor, are replaced.
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = Color.TRANSPARENT
    }

    final override fun setContentView(@LayoutRes layoutResID: Int) {
        if (this !is LoginActivity) {
            // The theme has to be set before super inflates the layout so that views pick up its
            // attributes; LoginActivity skips this step.
            val themeId = getSharedPreferences("base_sp", MODE_PRIVATE)
                .getInt("theme", R.style.AppThemeMaterial_Light)
            setTheme(themeId)
        }
        super.setContentView(layoutResID)
        // Runs after inflation; getStatusBarColor may also switch the status bar icons to dark.
        getStatusBarColor()?.let { window?.statusBarColor = it }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return
        if (this is VidmaVideoActivity) return
        // Android 15 及以上，给 ContentView 统一做 inset 兼容
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // The first child of android.R.id.content is the inflated layout root; anything but a
        // non-empty content view with a ViewGroup root throws.
        if (contentView.childCount > 0) {
            contentView.getChildAt(0).run {
                if (this is ViewGroup) {
                    ViewCompat.setOnApplyWindowInsetsListener(
                        this, InsetsPaddingListener(this@BaseActivity)
                    )
                } else {
                    throw IllegalStateException("contentView is not viewGroup")
                }
            }
        } else {
            throw IllegalStateException("Activity的内容视图尚未设置或为空")
        }
    }
}
