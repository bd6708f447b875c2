/*
 * Drives a download-history list screen from a DownloadingViewModel, switching between a normal
 * mode and a select mode held in viewModel.refreshing. Four observed values map to dirty bits:
 * taskList to 0x1, recordStatus to 0x2, refreshing to 0x4 and throttler to 0x8. setItem raises
 * 0x10 and invalidateAll sets 0x20. executeBindings clears the mask under lock, rereads only the
 * values whose bits are set and adds 0x80 (normal mode) or 0x40 (select mode) itself. It then
 * updates visibility, the selection count and the click listeners. onClick handles the three
 * listeners built in init, which toggle the mode or open a delete confirmation dialog.
 */
package app.databinding

import display.DeleteCallbackAction
import android.util.SparseIntArray
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.download.view.DownloadItemBindings
import app.callback.ClickListenerBinding as OnClickCallback
import app.click.ClickDispatcher
import com.synerix.android.downloader.db.task.NovaTask
import dialog.MessageDialog
import dialog.SelectionListener
import free.video.downloader.converter.music.view.view.RtlCompatImageView
import app.util3.EventAgent
import app.download.ui.DownloadingViewModel
import free.video.downloader.converter.music.BR
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import free.video.downloader.converter.music.R

class DownloadHistoryBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ListScreenBaseBinding(bindingComponent, root, bindings[10] as ConstraintLayout?, bindings[28] as ConstraintLayout?, bindings[9] as View?, bindings[1] as RtlCompatImageView?, bindings[3] as AppCompatImageView?, bindings[7] as ImageView?, bindings[8] as ImageView?, bindings[13] as ImageView?, bindings[11] as ImageView?, bindings[6] as ImageView?, bindings[26] as ContentLoadingProgressBar?, bindings[30] as ContentLoadingProgressBar?, bindings[22] as RecyclerView?, bindings[21] as View?, bindings[27] as AppCompatTextView?, bindings[15] as TextView?, bindings[19] as TextView?, bindings[17] as TextView?, bindings[18] as TextView?, bindings[16] as TextView?, bindings[31] as AppCompatTextView?, bindings[4] as AppCompatTextView?, bindings[2] as TextView?, bindings[20] as View?, bindings[24] as View?), OnClickCallback.OnClickCallback {

    /**
     * Maps the root into 32 slots; views without binding tags are located through the id table in
     * sViewsWithIds.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, null, sViewsWithIds))

    /**
     * Starts with every bit set, but init replaces it with 0x20 through invalidateAll.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * The slot 5 view, whose visibility follows recordStatus on each pass carrying 0x2, 0x10 or
     * 0x20.
     */
    @JvmField
    val footerView: View

    /**
     * These three callbacks route to onClick with ids 3, 2 and 1. They are attached to image2,
     * image1 and imageHeader only on passes that carry 0x20.
     */
    @JvmField
    val deleteConfirmListener: OnClickCallback?

    @JvmField
    val deleteListener: OnClickCallback?

    @JvmField
    val selectModeListener: OnClickCallback?

    override fun setItem(item: DownloadingViewModel?) {
        // ORs 0x10, which falls in every read mask, so a new model rereads recordStatus,
        // refreshing and throttler, and also taskList in normal mode.
        this.item = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x10L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * Id 1 (imageHeader) sets refreshing to false, and id 2 (image1) opens the delete dialog. Id 3
     * (image2) sets refreshing to true and logs a tap event. A null model, or a null task-list
     * value for id 2, makes the click do nothing.
     */
    override fun onClick(sourceId: Int, button: View) {
        if (sourceId == 1) {
            val viewModel = item
            if (viewModel != null) viewModel.refreshing.setValue(false)
        } else if (sourceId == 2) {
            val viewModel = item
            if (viewModel != null) {
                val tasks = viewModel.taskList.value as List<*>?
                if (tasks != null) {
                    val context = button.context
                    val selectedItems = ArrayList<NovaTask>()
                    // Copies the tasks whose isSelected is true into a new list at tap time; any
                    // element that is not a NovaTask makes the cast throw.
                    for (task in tasks) if ((task as NovaTask).isSelected) selectedItems.add(task)

                    val confirm = DeleteCallbackAction(viewModel)
                    // Both buttons share one DeleteCallbackAction built around the model, and the
                    // selected-task list goes only to the right-hand listener.
                    MessageDialog(context).apply {
                        bodyText = context.getString(R.string.remove_selected_confirm)
                        leftText = context.getString(R.string.cancel)
                        leftClickListener = ClickDispatcher(confirm, 2)
                        rightText = context.getString(R.string.delete)
                        rightClickListener = SelectionListener(selectedItems, confirm)
                        showSafely()
                    }
                }
            }
        } else if (sourceId == 3) {
            val viewModel = item
            if (viewModel != null) {
                viewModel.refreshing.setValue(true)
                EventAgent.logMessageWithPrefix("a1_9_downhistory_delete_tap")
            }
        }
    }

    /**
     * Local ids match the registration indexes passed to updateLiveDataRegistration and
     * updateRegistration in executeBindings; returning true marks a change so the framework
     * requests a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> onChangeItemTaskList(`object` as androidx.lifecycle.LiveData<*>?, fieldId)
        1 -> onChangeItemRecordStatus(`object` as androidx.lifecycle.MutableLiveData<*>?, fieldId)
        2 -> onChangeItemRefreshing(`object` as androidx.lifecycle.MutableLiveData<*>?, fieldId)
        3 -> onChangeItemThrottler(`object` as ObservableInt?, fieldId)
        else -> false
    }

    /**
     * Only fieldId 0, the whole-value change, sets a bit; other field ids return false and leave
     * the mask alone.
     */
    private fun onChangeItemTaskList(observable: androidx.lifecycle.LiveData<*>?, fieldId: Int): Boolean = if (fieldId == 0) {
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L;true }
    } else false

    private fun onChangeItemRecordStatus(observable: androidx.lifecycle.MutableLiveData<*>?, fieldId: Int): Boolean = if (fieldId == 0) {
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L;true }
    } else false

    private fun onChangeItemRefreshing(observable: androidx.lifecycle.MutableLiveData<*>?, fieldId: Int): Boolean = if (fieldId == 0) {
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L;true }
    } else false

    private fun onChangeItemThrottler(observable: ObservableInt?, fieldId: Int): Boolean = if (fieldId == 0) {
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L;true }
    } else false

    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val viewModel = this.item
        var listVisible = false
        val recordVisible: Boolean
        val selectMode: Boolean
        var normalMode: Boolean
        val normalModeForList: Boolean
        val selectedCount: Int
        val hasSelection: Boolean
        // Mask 0x3f covers every bit raised outside this method; each inner block then rereads
        // only what its own mask says changed.
        if ((dirtyFlags and 0x3fL) != 0L) {
            // 0x32 means recordStatus, model or invalidate; safeUnbox turns a missing model or a
            // null value into false.
            if ((dirtyFlags and 0x32L) != 0L) {
                val recordStatus = viewModel?.recordStatus
                updateLiveDataRegistration(1, recordStatus)
                recordVisible = ViewDataBinding.safeUnbox(recordStatus?.value)
            } else {
                recordVisible = false
            }
            // 0x35 means taskList, refreshing, model or invalidate, so the mode is reread whenever
            // the list may need showing.
            val changedMode = dirtyFlags and 0x35L
            if (changedMode != 0L) {
                val refreshing = viewModel?.refreshing
                updateLiveDataRegistration(2, refreshing)
                selectMode = ViewDataBinding.safeUnbox(refreshing?.value)
                normalMode = !selectMode
                if (changedMode != 0L) {
                    // 0x80 asks for the task list, which only matters outside select mode
                    dirtyFlags = if (!selectMode) dirtyFlags or 0x80L else dirtyFlags or 0x40L
                }
                // With only the taskList bit set (mask 0x1), the mode views below are not touched,
                // so normalMode is zeroed while normalModeForList keeps the real mode for the list
                // check.
                if ((dirtyFlags and 0x34L) == 0L) {
                    normalModeForList = normalMode
                    normalMode = false
                } else {
                    normalModeForList = normalMode
                }
            } else {
                selectMode = false
                normalMode = false
                normalModeForList = normalMode
            }
            // 0x38 means throttler, model or invalidate; a null model gives a count of 0 and so no
            // selection.
            if ((dirtyFlags and 0x38L) != 0L) {
                val throttler = viewModel?.throttler
                updateRegistration(3, throttler)
                selectedCount = throttler?.get() ?: 0
                hasSelection = selectedCount > 0
            } else {
                selectedCount = 0
                hasSelection = false
            }
        } else {
            selectMode = false
            recordVisible = false
            normalMode = false
            normalModeForList = false
            selectedCount = 0
            hasSelection = false
        }
        val hasTasks: Boolean
        // Runs only when the mode step found normal mode. In select mode the list is neither read
        // nor re-registered on this pass, and hasTasks stays false.
        if ((dirtyFlags and 0x80L) != 0L) {
            val taskList = viewModel?.taskList
            updateLiveDataRegistration(0, taskList)
            val tasks = taskList?.value as List<*>?
            hasTasks = (tasks?.size ?: 0) > 0
        } else {
            hasTasks = false
        }
        val modeFlags = dirtyFlags and 0x35L
        // Example: setting a model with refreshing false and three tasks gives mask 0x10, then
        // 0x90, so normalModeForList and hasTasks are both true and image2 is shown. A later
        // taskList-only change in select mode gives 0x41, hasTasks stays false, and image2 is
        // hidden.
        if (modeFlags != 0L && normalModeForList) listVisible = hasTasks
        // 0x34 means refreshing, model or invalidate: rtlImage and textHint show in normal mode,
        // and the other four views show in select mode.
        if ((dirtyFlags and 0x34L) != 0L) {
            DownloadItemBindings.setVisibleOrGone(rtlImage, normalMode)
            DownloadItemBindings.setVisibleOrGone(imageHeader, selectMode)
            DownloadItemBindings.setVisibleOrGone(image1, selectMode)
            DownloadItemBindings.setVisibleOrGone(image5, selectMode)
            DownloadItemBindings.setVisibleOrGone(subtitleBold, selectMode)
            DownloadItemBindings.setVisibleOrGone(textHint, normalMode)
        }
        // Listeners are attached only on passes carrying 0x20, which init provides through
        // invalidateAll.
        if ((dirtyFlags and 0x20L) != 0L) {
            imageHeader.setOnClickListener(selectModeListener)
            image1.setOnClickListener(deleteListener)
            image2.setOnClickListener(deleteConfirmListener)
        }
        // image1 is enabled and fully opaque only while at least one task is selected, and
        // subtitleBold shows the count.
        if ((dirtyFlags and 0x38L) != 0L) {
            val view: View = image1
            view.isEnabled = hasSelection
            view.alpha = if (hasSelection) 1.0f else 0.5f
            subtitleBold.setText(selectedCount.toString())
        }
        if (modeFlags != 0L) DownloadItemBindings.setVisibleOrGone(image2, listVisible)
        if ((dirtyFlags and 0x32L) != 0L) DownloadItemBindings.setVisibleOrGone(footerView, recordVisible)
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    /**
     * Replaces any pending bits with 0x20, which lies in every read mask, so the next pass rebinds
     * every view and attaches the listeners.
     */
    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 0x20L }.let { requestRebind() }

    init {
        // These casts keep no reference; they only check the slot types and throw
        // ClassCastException on a mismatch.
        bindings[23] as ConstraintLayout?
        bindings[25] as AppCompatImageView?
        bindings[29] as AppCompatImageView?
        bindings[12] as RelativeLayout?
        bindings[14] as HorizontalScrollView?
        rtlImage.setTag(null)
        imageHeader.setTag(null)
        image1.setTag(null)
        image2.setTag(null)
        image5.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        footerView = bindings[5] as View
        footerView.setTag(null)
        subtitleBold.setTag(null)
        textHint.setTag(null)
        setRootTag(root)
        deleteConfirmListener = OnClickCallback(this, 3)
        deleteListener = OnClickCallback(this, 2)
        selectModeListener = OnClickCallback(this, 1)
        // invalidateAll comes last, so the queued first pass finds footerView and the three
        // listeners already assigned.
        invalidateAll()
    }

    companion object {
        // View ids without binding tags, mapped to their binding indexes
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(R.id.view_overlay, 9);put(R.id.activity_bookmark_view1, 10);put(R.id.image_4, 11);put(R.id.relative_layout_40e, 12);put(R.id.image_3, 13);put(R.id.scroll_view_42a, 14);put(R.id.text1_518, 15);put(R.id.text5_51c, 16);put(R.id.text3_51a, 17);put(R.id.text4_51b, 18);put(R.id.text2_519, 19);put(R.id.divider1_589, 20);put(R.id.divider_bottom_4b1, 21);put(R.id.recycler_view, 22);put(R.id.footer_0d0, 23);put(R.id.view2_58a, 24);put(R.id.image_20c, 25);put(R.id.loading_top_3d5, 26);put(R.id.title_text_4e7, 27);put(R.id.layout_footer_0d6, 28);put(R.id.image_217, 29);put(R.id.loading_bottom_3d9, 30);put(R.id.title_bold_539, 31)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Accepts only BR.viewModel; other ids return false.
        if (BR.viewModel == variableId) {
            setItem(variable as DownloadingViewModel?)
            return true
        }
        return false
    }
}
