/*
 * Runs the settings screen: it binds SettingsModel to the layout, wires click listeners and
 * applies each setting change. Storage location, album sync and dark mode are handled inline in
 * onClick, while other rows get helper listener objects built with this activity. When the album
 * toggle is refused, it requests storage permissions with code 1, and onRequestPermissionsResult
 * repeats the toggle once they are granted. A folder returned for request 8000 is persisted and
 * shown by updateStorageLabel, and a theme switch restarts MainActivity.
 */
package free.video.downloader.converter.music.ui.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import chooser.StorageChooserListener
import app.player.ClickDispatcher2
import app.player.ClickHandler
import app.player.ClickRouter
import app.player.ViewClickHandler
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity
import app.common.LanguageManager
import app.common.PrefsHelper
import app.common.SessionHelper
import app.databinding.SettingsBinding
import dialog.MessageDialog
import dialog.StorageChooserDialog
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import free.video.downloader.converter.music.view.activity.DebugActivity
import kotlinx.coroutines.launch
import metrics.adapters.BundleFactory
import app.download.analytics.MediaStorageCompat
import app.media3.SearchEngines
import app.ui2.InsetsPaddingListener as InsetsListener
import settingspage.ItemClick
import settingspage.ModelCallback
import settingspage.SettingsLoader
import app.settings.SettingsModel
import app.storage.StorageHelper
import theme.ThemeStore
import app.media.DialogHelper
import app.util3.EventAgent
import app.util3.lifecycleScope
import androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener as applyWindowInsets

/**
 * 设置页面
 * 继承 BaseActivity
 *
 */
class SettingsActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Null until onCreate inflates the layout, so every access goes through safe calls.
     */
    var binding: SettingsBinding? = null
    /**
     * Dismissed if showing and cleared in onDismissDialogs.
     */
    var loadingDialog: MessageDialog? = null
    /**
     * Holds the storage chooser opened from onClick so that onDismissDialogs can close it and drop
     * the reference.
     */
    private var settingsDialog: StorageChooserDialog? = null
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[SettingsModel::class.java]
    }

    /**
     * Opens the debug screen; the view argument is not used.
     */
    fun commonDebug(view: View) {
        startActivity(Intent(this, DebugActivity::class.java))
    }

    /**
     * 处理系统目录选择返回的授权 Uri
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Only results for request 8000 that carry a Uri are handled, and that check is what lets
        // the next line use !!.
        if (requestCode == 8000 && resultData != null && resultData.data != null) {
            val data = resultData.data!!
            val takeFlags =
                resultData.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            //take persistable Uri Permission
            contentResolver.takePersistableUriPermission(
                data,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            // updateStorageLabel maps the "sdcard" marker to the external storage label; the Uri
            // itself is stored as a string in downloader_preferences.
            StorageHelper.setSavedPath("sdcard")
            val sdWritableUri = data.toString()
            val sp = getSharedPreferences("downloader_preferences", MODE_PRIVATE)

            sp.edit().putString("local_external_sd_writable_uri", sdWritableUri).apply()
            updateStorageLabel()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.text_setting_title -> {
                // The chooser is kept in settingsDialog so that it can be dismissed later.
                settingsDialog = StorageChooserDialog(
                    this,
                    showHint = false,
                    StorageChooserListener(this),
                    openFrom = "setting_page"
                ).apply {
                    trackAndShow()
                }
            }

            R.id.spaceL -> {
                EventAgent.logMessageWithPrefix("a1_8_setting_privacypolicy")
                startActivity(Intent(this, PrivacyManageActivity::class.java))
            }

            R.id.switch4 -> {
                EventAgent.logMessageWithPrefix("a1_8_setting_banner_tap")
                SessionHelper.openIapPage(this, "setting")
            }

            R.id.switch_three -> {
                EventAgent.logEventWithParams(this, "toAlbum_click", null)
                // The model still holds the old state, so false means this tap turns sync on. A
                // null value is not equal to false and is logged as off.
                val isOpenAlbum = binding?.settings?.albumLiveData?.value == false
                if (isOpenAlbum) {
                    EventAgent.logMessageWithPrefix("a1_8_setting_sync_album_on")
                } else {
                    EventAgent.logMessageWithPrefix("a1_8_setting_sync_album_off")
                }

                with(NovaDownloader.getDownloadLocationConfig()) {
                    // Flips the current config value, treating null as off. A false return means
                    // the change was refused, so storage permissions are requested with code 1,
                    // and onRequestPermissionsResult retries the same flip.
                    val result = setDownloadToAlbum(!(downloadToAlbum.value ?: false))
                    if (!result) {
                        ActivityCompat.requestPermissions(
                            this@SettingsActivity,
                            MediaStorageCompat.storagePermissions,
                            1
                        )
                        EventAgent.logEventWithParams(this@SettingsActivity, "photoPermission_show", null)
                    }
                }
            }

            R.id.switch_one -> {
                // The theme is read with the light theme as the default, so a missing key counts
                // as light and this tap switches to dark.
                val theme = getSharedPreferences(
                    "base_sp",
                    MODE_PRIVATE
                ).getInt("theme", R.style.AppThemeMaterial_Light)
                if (theme == R.style.AppThemeMaterial) {
                    // commit writes synchronously, so the new theme is stored before this screen
                    // finishes and MainActivity starts.
                    getSharedPreferences("base_sp", MODE_PRIVATE)
                        .edit()
                        .putInt(
                            "theme", R.style.AppThemeMaterial_Light
                        )
                        .commit()
                } else {

                    // Only the first switch to dark logs click_dark_dialog: the flag defaults to
                    // true and is set to false right away.
                    if (getSharedPreferences("common_sp", MODE_PRIVATE).getBoolean(
                            "is_first_dark_mode", true)) {

                            getSharedPreferences("common_sp", MODE_PRIVATE).edit()
                            .putBoolean("is_first_dark_mode", false)
                            .apply()

                        //setting-dark mode-点击后弹框 打点
                        EventAgent.logEvent(this, "click_dark_dialog", BundleFactory.create("site", "set"))
                    }


                    getSharedPreferences("base_sp", MODE_PRIVATE)
                        .edit()
                        .putInt(
                            "theme",
                            R.style.AppThemeMaterial
                        )
                        .commit()
                }

                // Re-reads the stored theme after the write, to choose the analytics event and
                // publish the state to ThemeStore.
                val isOnTheme = getSharedPreferences(
                    "base_sp",
                    MODE_PRIVATE
                ).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
                if (isOnTheme) {
                    EventAgent.logMessageWithPrefix( "a1_8_setting_dark_on")
                } else {
                    EventAgent.logMessageWithPrefix( "a1_8_setting_dark_off")
                }

                ThemeStore.darkModeLiveData.value = isOnTheme

                // The switch ends by starting MainActivity with the recreate_for_change_theme
                // extra and finishing this screen.
                val intent = Intent(this@SettingsActivity, MainActivity::class.java)
                intent.putExtra("recreate_for_change_theme", true)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = DataBindingUtil.setContentView<SettingsBinding>(
            this, R.layout.activity_settings
        )?.apply {
            lifecycleOwner = this@SettingsActivity
            settings = ViewModelProvider(this@SettingsActivity)[SettingsModel::class.java]
        }

        binding?.footerLayout?.setOnClickListener(this)
        binding?.switchOne?.setOnClickListener(this)
        binding?.switchThree?.setOnClickListener(this)
        binding?.sectionThreeLayout?.setOnClickListener(this)

        binding?.summaryText?.text = LanguageManager.getCurrentLanguage()

        // The storage row is shown and clickable only when StorageHelper reports a save path, and
        // its label is filled before it becomes visible.
        binding?.headerLayout?.run {
            val storageSelectable = StorageHelper.hasSavePath()

            if (storageSelectable) {
                binding?.headerLayout?.setOnClickListener(this@SettingsActivity)
            }

            this.visibility = if (!storageSelectable) {
                View.GONE
            } else {
                updateStorageLabel()
                View.VISIBLE
            }
        }

        binding?.valueText?.text = getString(R.string.app_version_name) + " 1.49.1 "

        EventAgent.logEventWithParams(this, "go_view_setting", null)

        // Each of these rows gets a listener object built with this activity and an integer
        // argument; their behaviour lives in those classes.
        binding?.sectionTwoLayout?.setOnClickListener(ItemClick(this, 0))
        binding?.sectionOneLayout?.setOnClickListener(ViewClickHandler(this, 1))
        binding?.toggleRow?.setOnClickListener(ClickHandler(this, 1))
        binding?.optionsLayout?.visibility = View.GONE
        binding?.arrowIcon?.setOnClickListener(ClickDispatcher2(this, 2))
        binding?.detailLayout?.setOnClickListener(ClickRouter(this, 1))
        // Defaults to enabled when App.instance is null or the preference was never written.
        binding?.switchTwo?.isChecked = App.instance?.let { PrefsHelper.getBoolean2(it, "download_notification_enabled", true) } ?: true

        binding?.containerLayout?.let { applyWindowInsets(it, InsetsListener(this)) }

        // Search engine updates go to ModelCallback while this activity is alive, and
        // SettingsLoader runs in a coroutine tied to its lifecycle.
        SearchEngines.getViewModel().observe(this, ModelCallback(this))
        lifecycleScope()
            .launch { SettingsLoader(this@SettingsActivity).load() }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Code 1 matches the request made when the album toggle was refused. Any denied entry
        // shows a toast and leaves the setting unchanged. Otherwise the same flip is applied,
        // which also happens when grantResults is empty, because the loop then never runs.
        if (requestCode == 1) {
            for (result in grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        this,
                        R.string.photo_permission_not_allow,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
            with(NovaDownloader.getDownloadLocationConfig()) {
                setDownloadToAlbum(!(downloadToAlbum.value ?: false))
            }

            EventAgent.logEventWithParams(this, "photoPermission_allow", null)
        }
    }

    /**
     * Each dialog is dismissed only while showing, and both references are cleared either way.
     */
    override fun onDismissDialogs() {
        super.onDismissDialogs()
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismissSafely()
        }
        loadingDialog = null

        if (settingsDialog?.isShowing == true) {
            settingsDialog?.let { DialogHelper.dismiss(it) }
        }
        settingsDialog = null
    }


    /**
     * Maps the saved path to a label: "sdcard" gives external storage, while "PHONE", null or any
     * other value gives phone storage.
     */
    public fun updateStorageLabel() {
        val storage = StorageHelper.getSavedPath()
        binding?.titleText?.text = if(storage=="PHONE") {
            getString(R.string.phone_storage)
        } else if(storage=="sdcard")
            getString(R.string.external_storage)
        else  getString(R.string.phone_storage)

    }

    fun staticDebug(view: View) {
        // No-op debug hook.
    }
}
