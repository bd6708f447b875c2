/*
 * Binds one download task (NovaTask) to a row of the download list: checkbox, cover, state icons,
 * progress bars, date, size, duration, speed and a slow-speed warning. setTask sets bit 0x1 and
 * requests a rebind. executeBindings then reads the task's flags once, derives visibility values
 * from them and pushes everything to the views in one block. The extra high bits in the local
 * dirtyFlags only record which branch a derived value took, so later expressions test those bits
 * instead of reading the task again. setPosition stores its value without marking anything dirty.
 */
package app.databinding

import android.content.Context
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import app.download.view.DownloadItemBindings
import app.util2.getThemeColor
import app.util3.EventAgent
import app.util3.FormatUtils
import com.synerix.android.downloader.db.task.NovaTask
import com.zalsabex.android.base.view.checkbox.CustomCheckBox
import free.video.downloader.converter.music.BR
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar
import free.video.downloader.converter.music.view.view.RoundImageView

class DownloadTaskItemBinding(bindingComponent: DataBindingComponent?, root: View, checkBox: CustomCheckBox, container: ConstraintLayout, frameLayout: FrameLayout, private val imageBadge: AppCompatImageView, private val imageCover: RoundImageView, private val imageLeft: ImageView, private val imageRight: ImageView, private val imagePlay: AppCompatImageView, private val imageError: ImageView, private val imageMenu: ImageView, private val imageDelete: AppCompatImageView, private val progressBarWaiting: ProgressBar, private val progressBarLoading: PartialLoadingProgressBar, private val textViewTitle: AppCompatTextView, private val textViewSubTitle: AppCompatTextView, private val textViewDuration: TextView, private val textViewSize: AppCompatTextView, private val textViewDate: TextView, private val textViewState: TextView, private val textViewSpeed: TextView, private val textViewError: AppCompatTextView, private val divider: View) : DownloadItemBinding2(bindingComponent, root, checkBox, container, frameLayout, imageBadge, imageCover, imageLeft, imageRight, imagePlay, imageError, imageMenu, imageDelete, progressBarWaiting, progressBarLoading, textViewTitle, textViewSubTitle, textViewDuration, textViewSize, textViewDate, textViewState, textViewSpeed, textViewError, divider) {
    // 0x1: task changed, 0x4: full rebind requested
    @JvmField var mDirtyFlags: Long = 0

    /**
     * Only stores the position. No dirty bit is set and no rebind is requested, so a position
     * change alone does not update the views.
     */
    public override fun setPosition(position: Int?) {
        this.position = position
    }

    public override fun setTask(task: NovaTask?) {
        this.task = task
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.task)
        super.requestRebind()
    }

    /**
     * Takes and clears the pending bits under the lock, so a setTask call made during the pass is
     * kept for the next one.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        var downloadStartTime: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val task = task
        // 0x5 covers a task change and a full rebind. The later stateDirty, checkDirty and
        // bindDirty use the same mask, so they are all zero or all non-zero together.
        val taskDirty = dirtyFlags and 0x5L
        var notComplete: Boolean
        var notVisited: Boolean
        var selected: Boolean
        var running: Boolean
        var canPlay: Boolean
        var fail: Boolean
        var stop: Boolean
        var duration: Float
        var failed: Boolean
        var complete: Boolean
        var showCheckBox: Boolean
        var waiting: Boolean
        var cacheType: Boolean
        var notFailed: Boolean
        var displayName: String?
        if (taskDirty != 0L) {
            val hasVisited: Boolean
            if (task != null) {
                cacheType = task.isCacheType()
                downloadStartTime = task.downloadStartTime
                fail = task.isFail
                duration = task.duration
                failed = task.isFail
                complete = task.isComplete
                hasVisited = task.hasVisited
                selected = task.isSelected
                showCheckBox = task.showCheckBox
                running = task.isRunning
                canPlay = task.canPlay()
                waiting = task.isWaiting
                displayName = task.displayName
                stop = task.isStop
            } else {
                downloadStartTime = 0L
                cacheType = false
                fail = false
                duration = 0.0f
                failed = false
                complete = false
                hasVisited = false
                selected = false
                showCheckBox = false
                running = false
                canPlay = false
                waiting = false
                displayName = null
                stop = false
            }
            if (taskDirty != 0L) {
                // These are branch bits. 0x40000 marks a cache-type task and 0x20000 any other;
                // below, 0x1000/0x800 record complete or not, 0x4410/0x2208 incomplete or
                // complete, and 0x10000/0x8000 not visited or visited.
                dirtyFlags = dirtyFlags or if (cacheType) 0x40000L else 0x20000L
            }
            if (dirtyFlags and 0x5L != 0L) {
                dirtyFlags = if (complete) {
                    dirtyFlags or 0x1000L
                } else {
                    dirtyFlags or 0x800L
                }
            }
            notFailed = !failed
            notComplete = !complete
            notVisited = !hasVisited
            if (dirtyFlags and 0x5L != 0L) {
                dirtyFlags = dirtyFlags or if (!complete) 0x4410L else 0x2208L
            }
            if (dirtyFlags and 0x5L != 0L) {
                dirtyFlags = dirtyFlags or if (!hasVisited) 0x10000L else 0x8000L
            }
        } else {
            waiting = false
            displayName = null
            fail = false
            stop = false
            notFailed = false
            failed = false
            complete = false
            selected = false
            running = false
            canPlay = false
            cacheType = false
            showCheckBox = false
            duration = 0.0f
            notComplete = false
            notVisited = false
        }
        // 0x1000 is set only for a complete task, so this means complete with a positive duration.
        // For example, a complete task with duration 90 shows the formatted 90 seconds in
        // textViewSubTitle.
        var completeWithDuration = dirtyFlags and 0x1000L != 0L && duration > 0.0f
        // 0x10 is set only for an incomplete task, so the loading bar shows for an incomplete task
        // that has not failed.
        var loadingVisible = if (dirtyFlags and 0x10L != 0L) !fail else false
        val stateDirty = dirtyFlags and 0x5L
        val runningNotFailed: Boolean
        val newlyComplete: Boolean
        if (stateDirty != 0L) {
            // runningNotFailed means incomplete and not failed. newlyComplete means complete and
            // not yet visited, which drives the divider.
            runningNotFailed = if (notComplete) notFailed else false
            newlyComplete = if (notVisited) complete else false
            if (stateDirty != 0L) {
                dirtyFlags = if (runningNotFailed) {
                    dirtyFlags or 0x100L
                } else {
                    dirtyFlags or 0x80L
                }
            }
        } else {
            runningNotFailed = false
            newlyComplete = false
        }
        // 0x40400 means cache type or incomplete. playVisible starts as "no checkbox shown" and is
        // narrowed below to cache-type tasks only.
        var playVisible = if (dirtyFlags and 0x40400L != 0L) !showCheckBox else false
        val checkDirty = dirtyFlags and 0x5L
        val pendingNoCheckBox: Boolean
        if (checkDirty != 0L) {
            if (!notComplete) {
                loadingVisible = false
            }
            // pendingNoCheckBox ends up as "incomplete with no checkbox", because bit 0x400 is
            // always set above for an incomplete task.
            pendingNoCheckBox = if (notComplete) playVisible else false
            if (!complete) {
                completeWithDuration = false
            }
            if (!cacheType) {
                playVisible = false
            }
            if (checkDirty != 0L) {
                dirtyFlags = if (pendingNoCheckBox) {
                    dirtyFlags or 0x40L
                } else {
                    dirtyFlags or 0x20L
                }
            }
        } else {
            playVisible = false
            pendingNoCheckBox = false
            completeWithDuration = false
            loadingVisible = false
        }
        // notStopped only counts when runningNotFailed set 0x100, and notCacheType only when
        // pendingNoCheckBox set 0x40; otherwise both are false.
        val notStopped = if (dirtyFlags and 0x100L != 0L) !stop else false
        val notCacheType = if (dirtyFlags and 0x40L != 0L) !cacheType else false
        val bindDirty = dirtyFlags and 0x5L
        val badgeVisible: Boolean
        val speedVisible: Boolean
        if (bindDirty != 0L) {
            // Traced through: badgeVisible is incomplete, no checkbox and not cache type, and
            // speedVisible is incomplete, not failed and not stopped. A running cache-type task
            // without a checkbox shows the speed and the play button but no badge.
            badgeVisible = if (!pendingNoCheckBox) false else notCacheType
            speedVisible = if (!runningNotFailed) false else notStopped
        } else {
            badgeVisible = false
            speedVisible = false
        }
        if (bindDirty != 0L) {
            checkBox.isChecked = selected
            DownloadItemBindings.setVisibleOrGone(checkBox, showCheckBox)
            DownloadItemBindings.setVisibleOrGone(imageBadge, badgeVisible)
            DownloadItemBindings.bindTaskThumbnail(imageCover, task)
            DownloadItemBindings.setVisibleOrGone(imageLeft, complete)
            DownloadItemBindings.setVisibleOrGone(imageRight, running)
            imagePlay.setEnabled(canPlay)
            // A task that cannot play keeps the button visible when playVisible is true, but
            // disabled and at half opacity.
            imagePlay.setAlpha(if (canPlay) 1.0f else 0.5f)
            DownloadItemBindings.setVisibleOrGone(imagePlay, playVisible)
            DownloadItemBindings.setVisibleOrGone(imageError, fail)
            DownloadItemBindings.setVisibleOrGone(imageMenu, stop)
            // The pause/resume button appears only for an incomplete, not failed cached video with
            // no checkbox. It is active at full opacity only while the task runs.
            if (task != null && !task.isComplete && !task.isFail && !task.showCheckBox && task.isCachedVideo) {
                imageDelete.setVisibility(View.VISIBLE)
                if (task.isRunning) {
                    imageDelete.setEnabled(true)
                    imageDelete.setAlpha(1.0f)
                } else {
                    imageDelete.setEnabled(false)
                    imageDelete.setAlpha(0.5f)
                }
                imageDelete.setEnabled(task.isRunning)
                // The pause icon is drawn untinted. The play icon is tinted with the theme's
                // colorExTextPrimary, resolved from the view's context.
                if (task.isInMaxSpeed) {
                    imageDelete.setImageResource(R.drawable.ic_pause)
                    imageDelete.setImageTintList(null)
                } else {
                    imageDelete.setImageResource(R.drawable.ic_play2)
                    val context: Context = imageDelete.getContext()
                    imageDelete.setImageTintList(ColorStateList.valueOf(getThemeColor(context, R.attr.colorExTextPrimary)))
                }
            } else {
                imageDelete.setVisibility(View.GONE)
            }
            DownloadItemBindings.setVisibleOrGone(progressBarWaiting, waiting)
            DownloadItemBindings.setVisibleOrGone(progressBarLoading, loadingVisible)
            // textViewTitle carries the start-time date and is shown only for completed tasks,
            // with its text size chosen by the complete flag.
            DownloadItemBindings.bindDate(textViewTitle, downloadStartTime)
            DownloadItemBindings.applyTextSizeForFlag(textViewTitle, complete)
            DownloadItemBindings.setVisibleOrGone(textViewTitle, complete)
            textViewSubTitle.setText(FormatUtils.formatSeconds(duration))
            DownloadItemBindings.setVisibleOrGone(textViewSubTitle, completeWithDuration)
            // Visibility pairs: textViewDuration shows on failure and textViewState otherwise,
            // while textViewDate and imageMenu both follow the stop flag.
            DownloadItemBindings.setVisibleOrGone(textViewDuration, failed)
            // TextViewBindingAdapter.setText leaves the text alone when it is unchanged, so the
            // view is not reset on every rebind.
            TextViewBindingAdapter.setText(textViewSize, displayName)
            DownloadItemBindings.setVisibleOrGone(textViewDate, stop)
            DownloadItemBindings.applyTextSizeForFlag(textViewState, complete)
            DownloadItemBindings.setVisibleOrGone(textViewState, notFailed)
            DownloadItemBindings.setVisibleOrGone(textViewSpeed, speedVisible)
            if (task != null && task.isSpeedSlow && task.isRunning) {
                // The event is logged and the tip set only when the warning goes from GONE to
                // shown. Repeated rebinds while the speed stays slow do not log again.
                if (textViewError.getVisibility() == View.GONE) {
                    EventAgent.logEvent(textViewError.getContext(), "download_speed_slow", null)
                    textViewError.setVisibility(View.VISIBLE)
                    textViewError.setText(textViewError.getContext().getResources().getString(R.string.download_slow_down_tip))
                }
            } else {
                textViewError.setVisibility(View.GONE)
            }
            DownloadItemBindings.setVisibleOrGone(divider, newlyComplete)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) { return true } }
        return false
    }

    public override fun invalidateAll() {
        // 4 replaces all bits with the full-rebind bit, which lies inside the 0x5 mask, so every
        // view in the row is rebound.
        synchronized(this) { mDirtyFlags = 4 }
        super.requestRebind()
    }

    /**
     * Nothing is observed through registrations here; task updates arrive only through setTask.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        /**
         * Maps three layout ids to binding slots 21 to 23.
         */
        @JvmField val sViewsWithIds: SparseIntArray? = SparseIntArray()
        init {
            sViewsWithIds!!.put(R.id.sr_view, 21)
            sViewsWithIds.put(R.id.item_downloading_framelayout22, 22)
            sViewsWithIds.put(R.id.item_downloading_linearlayout23, 23)
        }
    }

    /**
     * position and task are the two variables handled; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (BR.position == variableId) {
            setPosition(variable as Int?)
            return true
        }
        if (BR.task == variableId) {
            setTask(variable as NovaTask?)
            return true
        }
        return false
    }
}
