/*
 * Bottom-sheet menu of actions for one download task: open the source site, move it to private or
 * public storage, rename, share, show the storage path, delete, speed up, and play while
 * downloading. The init block inflates the layout, picks a site icon and decides which rows are
 * visible from the task's state. onClick dispatches on the view id. The private, rename, share,
 * storage and move actions first go through runIfComplete. StoragePathJob also calls getDataPath
 * on this sheet and reads its task and activity.
 */
package dialog

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import viewext.setOnSafeClickListener as clickWithTrigger
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalsabex.android.mediaprovider.db.WebHistoryManager.findIconPath as cachedIconPath
import app.databinding.LayoutDialogTaskActionBinding
import free.video.downloader.converter.music.App
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.main.MainActivity
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import androidx.core.content.ContextCompat
import app.storage.StorageHelper as StorageConfig
import app.media.DialogHelper
import app.util3.FileUtils
import app.util3.EventAgent.logMessageWithPrefix as action
import androidx.lifecycle.lifecycleScope
import app.util3.EventAgent
import app.media3.PlaybackLauncher
import callbacks.ActionDispatcher
import com.synerix.android.downloader.MoveToPrivate
import share.ShareUtils
import app.sites.ui.SiteLogoRegistry.Companion.logoByUrl as websiteIconMap

/**
 * activity and task are public because StoragePathJob reads them from the sheet.
 */
class TaskActionSheet(val activity: Activity, val task: NovaTask) :
    BottomSheetDialog(activity, R.style.BottomSheetDialogTheme), View.OnClickListener {
    companion object {

        /**
         * For an incomplete task, calls l(false) at once. For a complete task, it checks the file
         * asynchronously and calls l(true) only if the size is above zero. Otherwise it shows a
         * file-not-found toast and never calls l, so callers see false only for incomplete tasks.
         */
        fun runIfComplete(
            context: Context,
            task: NovaTask,
            l: (Boolean) -> Unit
        ) {
            if (!task.isComplete) {
                l(false)
                return
            }
            FileUtils.getFileInfoAsync(context, task.localUri ?: "") {
                // A null file info and a zero size are both treated as a missing file.
                val isValid = (it?.size ?: 0) > 0
                if (!isValid) {
                    Toast.makeText(context, R.string.file_not_exist, Toast.LENGTH_SHORT).show()
                    return@getFileInfoAsync
                }
                l(true)
            }
        }
    }

    /**
     * Returns the MediaStore DATA column for a content URI when the file type is 1 to 4. It
     * returns null for any other type, a non-content URI, a missing app instance or resolver, a
     * URI that fails to parse, or a query with no rows. An exception from the query is thrown on
     * to the caller.
     */
    fun getDataPath(fileType: Int, uri: String): String? {
        if (URLUtil.isContentUrl(uri)) {
            val arrays = when (fileType) {
                1, 2, 3, 4 -> {
                    arrayOf(MediaStore.MediaColumns.DATA)
                }
                else -> null
            }
            arrays?.let { array ->
                val app = App.instance ?: return@let
                val content = app.contentResolver ?: return@let
                val srcUri = kotlin.runCatching { Uri.parse(uri) }.getOrNull() ?: return null
                // use closes the cursor even if getColumnIndexOrThrow throws. A null cursor fails
                // the moveToFirst check and gives null.
                return content.query(srcUri, array, null, null, null).use { cursor ->
                    if (cursor?.moveToFirst() == true) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        cursor.getString(columnIndex)
                    } else {
                        null
                    }
                }
            }
        }

        return null
    }

    init {
        val view = LayoutDialogTaskActionBinding.inflate(layoutInflater)
        setContentView(view.root)
        view.tvName.text = task.name
        val tvPrivate = view.tvPrivate
        val tvStorage = view.tvStorage
        val tvDelete = view.tvDelete
        val tvMove = view.tvMove
        val tvName = view.tvName
        val tvViewInWebSite = view.tvViewInWebSite
        val tvPlay = view.tvPlay
        val ivStop = view.ivStop
        val tvUpSpeed = view.tvUpSpeed

        //图标展示
        val srcUrl = task.fromUrl
        if (srcUrl != null && srcUrl.isNotEmpty()) {
            // The host is written with a leading "//", so a URL with host h gives "//h". A
            // malformed URL gives an empty host, and then no icon is set.
            val host = runCatching { "//${URL(task.fromUrl).host}" }.getOrDefault("")
            Logger2.e { "host: $host" }
            if (host.isNotEmpty()) {
                // Takes the first icon-map key that contains the host string. If there is none, it
                // falls back to a cached icon file for that host.
                val pair = websiteIconMap.keys.firstOrNull { it?.contains(host) == true }
                if (pair.isNullOrEmpty()) {
                    val cachedIconPath = cachedIconPath(host)
                    if (cachedIconPath != null && File(cachedIconPath).exists()) {
                        runCatching {
                            if (File(cachedIconPath).exists()) {
                                // The cached file is decoded on the IO dispatcher.
                                // DrawableFromPathJob switches back to Main to set the drawable.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    DrawableFromPathJob(cachedIconPath, tvViewInWebSite).run()
                                }
                            }
                        }
                    }
                } else {
                    // The map value is used as a drawable resource id. Its bounds are set by hand
                    // because setCompoundDrawables does not size the drawable.
                    val resName = websiteIconMap[pair]
                    if (resName != null) {
                        val res = ContextCompat.getDrawable(activity, resName)
                        res?.setBounds(0, 0, 60, 60)
                        tvViewInWebSite.setCompoundDrawables(res, null, null, null)
                    }
                }

            }
        }
        tvViewInWebSite.setOnClickListener(this)
        ivStop.setOnClickListener(this)
        tvMove.setOnClickListener(this)
        tvStorage.setOnClickListener(this)
        // A custom storage folder is recognised only by the last segment of the stored path. For
        // example, a stored path ending in /Movies marks any local URI that contains "Movies".
        val localPath = (task.localUri ?: "")
        val isPrivateFile = NovaDownloader.isPrivateFile(localPath)
        val customStoragePath = StorageConfig.getStoredPath()
        val isCustomStorage = if (customStoragePath == null) false
        else localPath.contains(customStoragePath.split("/").let { it[it.size - 1] })


        // The move row's label depends on which storage area the file is in now.
        if (isPrivateFile) {
            //public
            tvMove.setText(R.string.downloaderv2_customer_move)
        } else {
            //private
            tvMove.setText(R.string.a1_task_move)
        }

        if (task.fileType == 4) {
            tvMove.visibility = View.GONE
        }

        // The storage-path row shows only for files that are neither private nor in the custom
        // folder, and only when StorageConfig reports a save path.
        if (!isCustomStorage && !isPrivateFile && StorageConfig.hasSavePath()) {
            tvStorage.visibility = View.VISIBLE
        } else {
            tvStorage.visibility = View.GONE
        }

        tvDelete.setOnClickListener(this)
        tvPrivate.setOnClickListener(this)
        tvName.setOnClickListener(this)
        // The site row is visible only when fromUrl is an http or https URL, whatever icon was
        // chosen above.
        tvViewInWebSite.visibility = if (URLUtil.isNetworkUrl(task.fromUrl)) View.VISIBLE else View.GONE

        // Failed or unfinished tasks hide the move, stop, delete and storage rows. This check runs
        // after the earlier visibility choices, so it overrides them.
        if (task.isFail || !task.isComplete) {
            tvMove.visibility = View.GONE
            ivStop.visibility = View.GONE
            tvDelete.visibility = View.GONE
            tvStorage.visibility = View.GONE
        }
        // Speed-up is offered only while the task runs below max speed. The sheet closes once the
        // speed-up starts.
        if (task.isRunning && !task.isInMaxSpeed) {
            tvUpSpeed.visibility = View.VISIBLE
            tvUpSpeed.clickWithTrigger {
                NovaDownloader.upperSpeed(task, "list_item")
                DialogHelper.dismissSafely(this)
            }
        }
        // Playing during download is offered only for an incomplete cache-type task that canPlay
        // reports as playable.
        if (!task.isComplete && task.isCacheType() && task.canPlay()) {
            tvPlay.visibility = View.VISIBLE
            tvPlay.clickWithTrigger {
                // play task
                PlaybackLauncher.launchPlayer(
                    activity,
                    task,
                    "TaskActionSheet"
                )
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. An id with no branch does nothing.
     */
    override fun onClick(v: View?) {
        val task = task
        val activity = activity
        when (v?.id) {
            R.id.web_item_icon -> {
                action("a1_9_1_downhistory_res_more_web")

                EventAgent.logEvent(activity, "action_video_goWebsite", null)

                Logger2.e { "go website: ${task.fromUrl}" }

                MainActivity.Starter.startWithUrl(activity, task.fromUrl)

                DialogHelper.dismissSafely(this)
            }

            R.id.ll_private -> {
                action("a1_9_1_downhistory_res_more_private")
                // The move to private runs on the IO dispatcher, and only after the completeness
                // and file-size check passes. The sheet stays open.
                runIfComplete(activity, task) {
                    if (it) lifecycleScope.launch(Dispatchers.IO) { MoveToPrivate(listOf(task)).run() }
                }
            }

            R.id.ll_rename -> {
                action("a1_9_1_downhistory_res_more_rename")

                runIfComplete(activity, task) {
                    if (it) {
                        // Shows an input dialog filled in with the name's parts. On confirm, the
                        // input is trimmed. The rename runs only if the input is non-empty and no
                        // file of that name exists; a duplicate shows a toast, and an empty input
                        // does nothing.
                        fun rename(first: String, last: String, ext: String) {

                            MessageDialog(activity).apply {
                                titleText = activity.getString(R.string.rename)
                                bodyText = ""
                                inputDialog {
                                    inputStyle = MessageDialog.InputStyle.COMLEX
                                    complexFirst = first
                                    complexLast = last
                                    complexExt = ext
                                    hint = activity.getString(R.string.downloaderv2_type_new_file_name)
                                    rightText = activity.getString(R.string.confirm)
                                    enableComplexExt()
                                    rightClickListener = { _, rawInput ->
                                        val input = rawInput.trim()
                                        activity.uiLoop {
                                            val bool = FileUtils.isFileExist(task.localUri, input)
                                            if (!input.isEmpty() && !bool) {
                                                // bool is always false in this branch.
                                                RenameResultFunction(activity,task,this)(bool)
                                            } else if (bool) {
                                                Toast.makeText(
                                                    activity,
                                                    R.string.a1_has_same_file_name,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }
                                }
                            }.show()
                        }

                        // first, last and ext are read from the object that name() returns. If
                        // name() returns null, no dialog appears.
                        task.name()?.run {
                            rename(
                                first,
                                last,
                                ext
                            )
                        }
                    }
                }
            }

            R.id.ll_share -> {
                action("a1_9_1_downhistory_res_more_share")
                runIfComplete(activity, task) {
                    // A file: URI is reduced to its plain path before createUri, and other URIs
                    // pass unchanged. A null localUri becomes an empty string. If createUri
                    // returns null, nothing is shared. The share type is the task's MIME type.
                    if (it) ShareUtils.createUri(activity, task.localUri?.let { l -> if (l.startsWith("file:")) Uri.parse(l).path else l } ?: "")?.let { uri -> ShareUtils.createShareBuilder(uri).apply { shareData.type = task.mimeType }.start(activity) }
                }
            }

            R.id.ll_storage -> {
                action("a1_9_1_downhistory_res_more_path")
                runIfComplete(activity, task) {
                    if (!it) return@runIfComplete

                    // lifecycleScope runs on the main thread, so StoragePathJob can show its
                    // dialog there. The job moves the content lookup to IO by itself.
                    lifecycleScope.launch {
                        StoragePathJob(task.localUri ?: "", this@TaskActionSheet).run()
                    }
                }
            }

            R.id.ll_delete -> {
                action("a1_9_1_downhistory_res_more_delete")
                val items = listOf(task)
                // The task is removed only when the dialog's right button is pressed: it deletes
                // the task first and then clears its URIs. The sheet is dismissed right after the
                // dialog is shown, whatever the user chooses.
                MessageDialog(activity).apply {
                    bodyText = activity.getString(R.string.a1_delete_task)
                    leftText = activity.getString(R.string.cancel)
                    leftClickListener = View.OnClickListener {}
                    rightText = activity.getString(R.string.delete)
                    rightClickListener = View.OnClickListener {
                        NovaDownloader.deleteTasks(items)
                        ClearTaskUrisJob(items).run()
                    }
                }.show()
                DialogHelper.dismissSafely(this)
            }

            R.id.ll_move -> {
                runIfComplete(activity, task) {
                    if (it) {
                        // Private files move back to public storage, and other files go to
                        // ActionDispatcher. The sheet is dismissed in both cases, but only after
                        // the check passes.
                        if (NovaDownloader.isPrivateFile(task.localUri ?: "")) NovaDownloader.moveToPublic(listOf(task))
                        else ActionDispatcher(this, 2)(false)
                        dismiss()
                    }
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window animation is applied on every start, after super.onStart has run.
        window?.setWindowAnimations(R.style.ActionSheetDialogAnimation)
    }
}
