/*
 * Binds an import screen's views to an ItemModel using the Android data binding library: setItem
 * and observed changes set bits in mDirtyFlags, and executeBindings later clears them and updates
 * only the views whose bits were set. Four item sources are observed under local field ids 0 to 3
 * (show-delete flag, delete-enable flag, task list, progress), and each maps to one dirty bit. The
 * show-delete and delete-enable flags together decide which icons and texts are visible, the task
 * list goes to the RecyclerView and the progress value becomes the selected count. Clicks on four
 * views come back through onClick by source id.
 */
package app.databinding

import action.DeleteDialogCallback
import android.content.Intent
import android.content.res.Resources
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.callback.ClickListenerBinding
import app.download.view.DownloadItemBindings
import app.item.ItemModel
import com.synerix.android.downloader.db.task.NovaTask
import dialog.MessageDialog
import dialog.DeleteFileDialogHelper as SelectedTasksDialog
import dialog.SelectionListener
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.ui.importprivate.ImportPrivateActivity
import free.video.downloader.converter.music.view.view.PrivateImportFileButton
import free.video.downloader.converter.music.view.view.RtlCompatImageView
import app.click.ClickDispatcher as DialogActionListener
import free.video.downloader.converter.music.BR

/**
 * Views come from a 16-slot array filled by mapBindings: slot 0 is the root, slot 2 is read here,
 * slots 12 to 14 are only cast, and the remaining slots, including 15, are passed to the base
 * binding.
 */
class ImportPrivateBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PrivateImportFileBinding(
    component,
    root,
    bindings[11] as PrivateImportFileButton,
    bindings[1] as RtlCompatImageView,
    bindings[4] as AppCompatImageView,
    bindings[8] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[7] as AppCompatImageView,
    bindings[6] as AppCompatImageView,
    bindings[9] as RecyclerView,
    bindings[10] as TextView,
    bindings[5] as AppCompatTextView,
    bindings[15] as View
), ClickListenerBinding.OnClickCallback {
    /**
     * Pending-update bits: 0x1 show-delete, 0x2 delete-enable, 0x4 task list, 0x8 progress, 0x10
     * item replaced, 0x20 full rebind; 0x40 and 0x80 are only ever set on the local copy inside
     * executeBindings. Read and written under the binding's lock.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Subtitle shown outside delete mode; subtitleText from the base binding shows the selected
     * count in delete mode instead.
     */
    @JvmField
    val subtitleText1: AppCompatTextView

    /**
     * Each listener carries the source id that onClick switches on: 4 is the import button, 1 the
     * left icon, 2 the play icon and 3 the right icon.
     */
    @JvmField
    val mCallback12: ClickListenerBinding

    @JvmField
    val mCallback10: ClickListenerBinding

    @JvmField
    val mCallback11: ClickListenerBinding

    @JvmField
    val mCallback9: ClickListenerBinding

    /**
     * Public entry point: mapBindings collects 16 views from the layout, using sViewsWithIds for
     * views located by id, then hands the array to the private constructor.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view,
        ViewDataBinding.mapBindings(component, view, 16, null, sViewsWithIds)
    )

    init {
        // layout views that are not bound here, only type-checked
        bindings[13] as ConstraintLayout?
        bindings[12] as ConstraintLayout?
        bindings[14] as ConstraintLayout?
        importFileButton.setTag(null)
        // Tags on the bound views are cleared once mapBindings has used them to place the views.
        rtlIcon.setTag(null)
        leftIcon.setTag(null)
        rightIcon.setTag(null)
        closeIcon.setTag(null)
        playIcon.setTag(null)
        shareIcon.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        subtitleText1 = bindings[2] as AppCompatTextView
        subtitleText1.setTag(null)
        recyclerView.setTag(null)
        titleText.setTag(null)
        subtitleText.setTag(null)
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root)
        // listeners
        mCallback12 = ClickListenerBinding(this, 4)
        mCallback10 = ClickListenerBinding(this, 2)
        mCallback11 = ClickListenerBinding(this, 3)
        mCallback9 = ClickListenerBinding(this, 1)
        // Sets only the 0x20 bit, replacing the initial all-ones value; since every mask in
        // executeBindings includes 0x20, the first pass reads all four sources and attaches the
        // click listeners.
        invalidateAll()
    }

    /**
     * Sets 0x10, which every read mask includes, so a new item re-reads all four sources and moves
     * the observers to its objects; BR.viewModel is notified because setVariable routes that id
     * here.
     */
    override fun setItem(item: ItemModel?) {
        mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(BR.viewModel)
        requestRebind()
    }

    /**
     * Called when a source registered under a local field id changes; the id is the first argument
     * passed to updateLiveDataRegistration or updateRegistration in executeBindings. Unknown ids
     * return false, so no rebind is requested.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeItemMShowDeleteRes(
                `object` as LiveData<Boolean>?,
                fieldId
            )

            1 -> return onChangeItemMDeleteEnableRes(
                `object` as MutableLiveData<Boolean>?,
                fieldId
            )

            2 -> return onChangeItemMTaskListRes(
                `object` as LiveData<List<NovaTask>>?,
                fieldId
            )

            3 -> return onChangeItemProgress(
                `object` as ObservableInt?,
                fieldId
            )
        }
        return false
    }

    // fieldId 0 is BR._all
    private fun onChangeItemMShowDeleteRes(`ItemMShowDelete`: LiveData<Boolean>?, fieldId: Int): Boolean {
        // Only a whole-object change dirties bit 0x1; a true result tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeItemMDeleteEnableRes(
        `ItemMDeleteEnableRes`: MutableLiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        // Same pattern for the delete-enable flag, bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeItemMTaskListRes(`ItemMTaskListRes`: LiveData<List<NovaTask>>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeItemProgress(Item: ObservableInt?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    /**
     * Takes and clears the pending bits under the lock, so changes arriving during the update set
     * fresh bits for the next pass. Each mask is a source bit plus 0x10 and 0x20: for example 0x34
     * = 0x4 | 0x10 | 0x20, so the task list is re-read when it changed, the item changed or
     * everything was invalidated.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = mItem
        var showDeleteResValue: Boolean? = null
        var showDeleteRes = false
        var hideTitle = false
        var deleteEnableRes: MutableLiveData<Boolean>? = null
        var deleteEnableResValue: Boolean? = null
        var taskListRes: List<NovaTask>? = null
        var selectedCount = 0
        var notInDeleteMode = false
        var inDeleteMode = false
        var showCloseIcon = false
        // When none of the six input bits is set, no source is read and every view update below is
        // skipped.
        if (dirtyFlags and 0x3fL != 0L) {
            // 0x33 includes the delete-enable bit as well, because the close icon depends on both
            // flags.
            val showDeleteFlags = dirtyFlags and 0x33L
            if (showDeleteFlags != 0L) {
                val itemMShowDeleteRes = item?.mShowDeleteRes
                updateLiveDataRegistration(0, itemMShowDeleteRes)
                showDeleteResValue = itemMShowDeleteRes?.value
                // safeUnbox turns a null value into false, so a missing item or unset LiveData
                // reads as not showing delete.
                showDeleteRes = ViewDataBinding.safeUnbox(showDeleteResValue)
                if (showDeleteFlags != 0L) {
                    // Records the branch: 0x80 when delete is shown, which below triggers a fresh
                    // read of the delete-enable flag for the close icon, and 0x40 otherwise.
                    dirtyFlags = if (showDeleteRes) {
                        dirtyFlags or 0x80L
                    } else {
                        dirtyFlags or 0x40L
                    }
                }
                // True when the show-delete value is false or null; stays false when no
                // title-related bit is set.
                hideTitle = if (dirtyFlags and 0x31L != 0L) !showDeleteRes else false
            }
            if (dirtyFlags and 0x32L != 0L) {
                deleteEnableRes = item?.mDeleteEnableRes
                // Registering under id 1 makes later changes to this flag come back through
                // onFieldChange as local field 1.
                updateLiveDataRegistration(1, deleteEnableRes)
                deleteEnableResValue = deleteEnableRes?.value
                inDeleteMode = ViewDataBinding.safeUnbox(deleteEnableResValue)
                // Outside delete mode; this feeds both the close icon and the non-delete views.
                showCloseIcon = !inDeleteMode
            }
            if (dirtyFlags and 0x34L != 0L) {
                val itemMTaskListRes = item?.mTaskListRes
                updateLiveDataRegistration(2, itemMTaskListRes)
                taskListRes = itemMTaskListRes?.value
            }
            if (dirtyFlags and 0x38L != 0L) {
                val progress = item?.progress
                // progress is an ObservableInt, so it uses updateRegistration rather than the
                // LiveData variant; with no item or no progress object the count stays 0.
                updateRegistration(3, progress)
                if (progress != null) {
                    selectedCount = progress.get()
                }
            }
            // Copied before the show-delete rule below can clear showCloseIcon, so the non-delete
            // views depend only on the delete-enable flag.
            notInDeleteMode = showCloseIcon
        }
        // Reached only when the show-delete value is true: the delete-enable flag is read again
        // because it was not read above when only bit 0x1 was set, for example.
        if (dirtyFlags and 0x80L != 0L) {
            if (item != null) {
                deleteEnableRes = item.mDeleteEnableRes
            }
            updateLiveDataRegistration(1, deleteEnableRes)
            inDeleteMode = ViewDataBinding.safeUnbox(
                if (deleteEnableRes != null) deleteEnableRes.value else deleteEnableResValue
            )
            showCloseIcon = !inDeleteMode
        }
        val showDeleteFlags = dirtyFlags and 0x33L
        // Close icon shows only when the show-delete value is true and delete mode is off:
        // show-delete true with delete-enable false gives visible, show-delete true with
        // delete-enable true gives hidden, and no item gives hidden.
        if (showDeleteFlags == 0L || !showDeleteRes) {
            showCloseIcon = false
        }
        // Listeners are attached only on a full rebind; they read mItem at click time, so
        // replacing the item needs no re-attach.
        if (dirtyFlags and 0x20L != 0L) {
            importFileButton.setOnClickListener(mCallback12)
            leftIcon.setOnClickListener(mCallback9)
            rightIcon.setOnClickListener(mCallback11)
            playIcon.setOnClickListener(mCallback10)
        }
        if (dirtyFlags and 0x31L != 0L) {
            val importButton = importFileButton
            // A null show-delete value hides the button entirely; true and false both show it but
            // place it differently.
            if (showDeleteResValue != null) {
                val showDelete: Boolean = showDeleteResValue
                importButton.visibility = View.VISIBLE
                importButton.textView.visibility = if (!showDelete) View.VISIBLE else View.GONE
                // The params are changed in place and then reassigned so the view lays out again;
                // removing the opposite rule first keeps the two placements exclusive.
                val params = importButton.layoutParams as RelativeLayout.LayoutParams
                // with delete shown the button moves to the end, otherwise it is centered
                if (showDelete) {
                    params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
                    params.addRule(RelativeLayout.ALIGN_PARENT_END)
                    // Sizes are dp converted with the system display metrics and truncated: at
                    // density 2.0 the 100 dp top margin becomes 200 px and the 16 dp right margin
                    // 32 px.
                    params.setMargins(
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 100.0f, Resources.getSystem().displayMetrics
                        ).toInt(),
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16.0f, Resources.getSystem().displayMetrics
                        ).toInt(),
                        0
                    )
                } else {
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    params.setMargins(
                        0,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 100.0f, Resources.getSystem().displayMetrics
                        ).toInt(),
                        0,
                        0
                    )
                }
                importButton.layoutParams = params
            } else {
                importButton.visibility = View.GONE
            }
            DownloadItemBindings.setVisibleOrInvisible(titleText, hideTitle)
        }
        // Delete-mode views (left, right, play and share icons, count subtitle) and non-delete
        // views (rtlIcon, subtitleText1) take their visibility from the same flag, one side the
        // inverse of the other.
        if (dirtyFlags and 0x32L != 0L) {
            DownloadItemBindings.setVisibleOrGone(rtlIcon, notInDeleteMode)
            DownloadItemBindings.setVisibleOrGone(leftIcon, inDeleteMode)
            DownloadItemBindings.setVisibleOrGone(rightIcon, inDeleteMode)
            DownloadItemBindings.setVisibleOrGone(playIcon, inDeleteMode)
            DownloadItemBindings.setVisibleOrGone(shareIcon, inDeleteMode)
            DownloadItemBindings.setVisibleOrGone(subtitleText1, notInDeleteMode)
            DownloadItemBindings.setVisibleOrGone(subtitleText, inDeleteMode)
        }
        // Runs when either flag, the item or a full rebind is dirty.
        if (showDeleteFlags != 0L) {
            DownloadItemBindings.setVisibleOrGone(closeIcon, showCloseIcon)
        }
        if (dirtyFlags and 0x34L != 0L) {
            // A null list is passed through unchanged when there is no item or no value.
            DownloadItemBindings.submitTaskList(recyclerView, taskListRes)
        }
        if (dirtyFlags and 0x38L != 0L) {
            val textView = subtitleText
            // Shows the progress value as the selected count, 0 when nothing supplied one.
            textView.text = selectedCount.toString()
        }
    }

    /**
     * Any set bit, including the initial all-ones value, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces rather than ORs the bits: 0x20 alone is enough, since every mask in executeBindings
     * includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * Every branch does nothing when no item is bound, and the branches that read callbackArg rely
     * on the clicked view being passed.
     */
    override fun onClick(sourceId: Int, callbackArg: View?) {
        when (sourceId) {
            // Left icon: leaves delete mode by setting the delete-enable flag to false, which
            // through the observer under id 1 swaps the views back.
            1 -> {
                val item = mItem
                if (item != null) {
                    item.mDeleteEnableRes.value = false
                }
            }
            // Play icon: collects the tasks marked selected, in list order, and hands them to
            // SelectedTasksDialog; delete mode is left even when the task list is null.
            2 -> {
                val item = mItem
                if (item != null) {
                    val taskList = item.mTaskListRes.value
                    if (taskList != null) {
                        val selectedTasks = ArrayList<NovaTask>()
                        for (task in taskList) {
                            if (task.isSelected) {
                                selectedTasks.add(task)
                            }
                        }
                        val context = callbackArg!!.context
                        SelectedTasksDialog.show(context, selectedTasks)
                    }
                    item.mDeleteEnableRes.value = false
                }
            }
            // Right icon: asks for confirmation and does nothing if the task list is null. The
            // selection is captured when the dialog opens, so later selections are not included.
            // Cancel goes to DialogActionListener with id 2 and delete to SelectionListener, both
            // sharing one DeleteDialogCallback for this item.
            3 -> {
                val item = mItem
                if (item != null) {
                    val taskList = item.mTaskListRes.value
                    if (taskList != null) {
                        val context = callbackArg!!.context
                        val selectedTasks = ArrayList<NovaTask>()
                        for (task in taskList) {
                            if (task.isSelected) {
                                selectedTasks.add(task)
                            }
                        }
                        val callback = DeleteDialogCallback(item)
                        val dialog = MessageDialog(context)
                        dialog.bodyText = context.getString(R.string.remove_selected_confirm)
                        val cancelText = context.getString(R.string.cancel)
                        val cancelListener = DialogActionListener(callback, 2)
                        dialog.leftText = cancelText
                        dialog.leftClickListener = cancelListener
                        val confirmText = context.getString(R.string.delete)
                        val confirmListener = SelectionListener(selectedTasks, callback)
                        dialog.rightText = confirmText
                        dialog.rightClickListener = confirmListener
                        dialog.show()
                    }
                }
            }
            // Import button: starts ImportPrivateActivity from the clicked view's context, only
            // when an item is bound.
            4 -> {
                if (mItem != null) {
                    val view: View = callbackArg!!
                    view.context.startActivity(Intent(view.context, ImportPrivateActivity::class.java))
                }
            }
        }
    }

    companion object {
        /**
         * Maps layout ids to slots 12 to 15 of the bindings array for views mapBindings locates by
         * id; the slot numbers must match the casts in the constructor and init.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray()

        init {
            sViewsWithIds!!.put(R.id.layoutBottom, 12)
            sViewsWithIds.put(R.id.bottomAdRoot, 13)
            sViewsWithIds.put(R.id.layoutList, 14)
            sViewsWithIds.put(R.id.placeHolder, 15)
        }
    }

    /**
     * Only BR.viewModel is accepted, and its value must be an ItemModel or null for the cast to
     * succeed; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.viewModel == variableId) {
            setItem(variable as ItemModel?)
            return true
        }
        return false
    }
}
