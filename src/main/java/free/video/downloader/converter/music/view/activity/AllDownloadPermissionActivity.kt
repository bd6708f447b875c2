/*
 * Asks the user for storage permissions and reports the outcome to the caller through the activity
 * result. It returns RESULT_OK once every permission in StoragePermissions.STORAGE_PERMISSIONS is
 * granted or StorageAccess says none is needed, and RESULT_CANCELED on back. onCreate fills the
 * title and legal-link texts, publishes the current grant state to LoadingStateViewModel.loading,
 * and wires the action button to either finish or request the permissions with request code 1.
 * onRequestPermissionsResult re-checks the grants for that code. When some permission can no
 * longer be prompted, it shows a MessageDialog whose reference is kept so onDestroy can dismiss
 * it.
 */
package free.video.downloader.converter.music.view.activity

import app.util3.EventAgent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.ui.callbacks.WebLinkSpan
import app.databinding.ControlsBaseBinding
import dialog.MessageDialog
import app.media.DialogHelper
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.GlobalConfig
import app.permissions.StoragePermissions
import app.search.LoadingStateViewModel
import app.toast.ToastUtils
import privacy.PrivacyManager
import request.PermissionRequester
import sdk.StorageAccess
import java.util.Locale

class AllDownloadPermissionActivity : BaseActivity() {

    override fun getCustomTitleRes(): Int? = null
    var binding: ControlsBaseBinding? = null
    var permissionDialog: MessageDialog? = null

    /**
     * Sets RESULT_CANCELED before the default back handling finishes the activity, so the caller
     * sees a cancel.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    @SuppressLint("ShowToast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowStyle()
        // Window features have to be requested before setContentView below, so this order matters.
        delegate.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Binding and ViewModel setup
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_download_permission)
        binding?.lifecycleOwner = this
        binding?.viewModel = ViewModelProvider(this)[LoadingStateViewModel::class.java]

        // App Name configuration
        val info = PrivacyManager.scope
        // When PrivacyManager.scope is null, the title and subtitle keep their layout text.
        info?.let { legalInfo ->
            val appName = legalInfo.appName
            // %1s is a minimum width of one, not an argument index, so the two strings appear in
            // order, one per line.
            binding?.titleView?.text = String.format(
                Locale.getDefault(),
                "%1s\n%2s",
                getString(R.string.ad_all, appName),
                getString(R.string.ad_dastiransiric)
            )
            binding?.subtitleView?.text = getString(R.string.ad_darkcrime, "\n" + appName)
        }

        // Links configuration
        binding?.labelText?.movementMethod = LinkMovementMethod.getInstance()
        val privacyLinksHtml = getString(
            R.string.ad_enum,
            getString(R.string.ad_svg),
            getString(R.string.ad_pruu)
        )

        val originalText = Html.fromHtml(privacyLinksHtml, Html.FROM_HTML_MODE_LEGACY)

        val spannableString = SpannableStringBuilder(originalText)
        val urlSpanArray = spannableString.getSpans(0, originalText.length, URLSpan::class.java)
        // Each URLSpan is swapped for a WebLinkSpan over the same range with the same flags. The
        // index follows getSpans order, so with two links the first gets 0 and the second 1.
        for ((index, urlSpan) in urlSpanArray.withIndex()) {
            val start = spannableString.getSpanStart(urlSpan)
            val end = spannableString.getSpanEnd(urlSpan)
            val flags = spannableString.getSpanFlags(urlSpan)
            val clickableSpan = WebLinkSpan(this, index)

            spannableString.setSpan(clickableSpan, start, end, flags)
            spannableString.removeSpan(urlSpan)
        }
        binding?.labelText?.text = spannableString

        // The screen stays open; the toast refers the user to the terms and policies.
        binding?.closeButton?.setOnClickListener {
            ToastUtils.show(Toast.makeText(this, R.string.according_to_our_terms_and_policies, Toast.LENGTH_LONG))
        }

        // Permission check
        binding?.viewModel?.loading?.let { loading ->
            val isPermissionGranted = if (StorageAccess.noPermissionNeeded()) {
                true
            } else {
                StoragePermissions.STORAGE_PERMISSIONS.none {
                    ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
                }
            }
            loading.value = isPermissionGranted
        }
        binding?.actionButton?.setOnClickListener {
            // Re-checks at tap time. Request code 1 must match the check in
            // onRequestPermissionsResult.
            if (StorageAccess.noPermissionNeeded() || StoragePermissions.STORAGE_PERMISSIONS.none {
                    ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
                }) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ActivityCompat.requestPermissions(this, StoragePermissions.STORAGE_PERMISSIONS, 1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val dialog = this.permissionDialog
        // Dismisses a permission dialog still on screen when the activity is destroyed.
        if (dialog != null && dialog.isShowing) {
            DialogHelper.dismiss(dialog)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val storagePermissions = StoragePermissions.STORAGE_PERMISSIONS
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            // The grant state is read again with checkSelfPermission rather than taken from
            // grantResults.
            val permissionGranted = if (StorageAccess.noPermissionNeeded()) {
                true
            } else {
                storagePermissions.none {
                    ContextCompat.checkSelfPermission(this@AllDownloadPermissionActivity, it) != PackageManager.PERMISSION_GRANTED
                }
            }

            GlobalConfig.updateShowGuide(permissionGranted)

            if (permissionGranted) {
                EventAgent.logEvent(this, "action_photo_permission_allow", null)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                // Counts permissions that are denied and for which no rationale is to be shown.
                // For example, with two permissions of which one is denied this way, the count is
                // 1 and the settings dialog appears.
                val blockedCount = storagePermissions.count {
                    ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                }
                if (blockedCount > 0) {
                    EventAgent.logEvent(this, "action_photo_permission_show_c", null)

                    val permissionRequester = PermissionRequester(this@AllDownloadPermissionActivity)
                    val info = PrivacyManager.scope
                    val appName = info?.appName ?: "App"
                    val message = getString(R.string.ad_all, appName)
                    val dialog = MessageDialog(this@AllDownloadPermissionActivity)
                    dialog.bodyText = message
                    dialog.leftText = getString(R.string.ad_exe)
                    dialog.leftClickListener = View.OnClickListener { permissionRequester.cancel() }
                    dialog.rightText = getString(R.string.ad_sinif)
                    dialog.rightClickListener = View.OnClickListener { permissionRequester.openSettings() }
                    dialog.showSafely()
                    // Stored so onDestroy can dismiss it.
                    this@AllDownloadPermissionActivity.permissionDialog = dialog
                } else {
                    EventAgent.logEvent(this, "action_photo_permission_no", null)
                    // No result is set here, so the caller receives the activity's default
                    // RESULT_CANCELED.
                    finish()
                }
            }
        }
    }
}
