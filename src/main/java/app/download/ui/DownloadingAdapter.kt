/*
 * Binds download tasks into list rows, plus a single ad header, for the downloading screen.
 * onCreateItem attaches listeners to each new row once, and onBindItem fills status, speed and
 * progress from the task's state. submitList carries checkbox and selection state over to the
 * incoming tasks by taskId before handing the list to SelectableAdapter. The header binding is
 * created once and reused, and its visible flag follows whether the list is empty.
 */
package app.download.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdHelper
import app.databinding.CardBannerBinding2 as CardBannerBinding
import androidx.databinding.DataBindingUtil
import app.databinding.DownloadItemBinding2 as DownloadItemBinding
import app.player.PlayClickListener as RightIconClickListener
import app.player.PlayClickListener as BadgeClickListener
import app.player.PlayClickListener
import app.recycler.AdViewHolder
import app.recycler.ItemActionListener
import app.recycler.SelectableAdapter
import app.util2.getThemeColor
import app.util3.FormatUtils
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar
import kotlin.random.Random

class DownloadingAdapter(@JvmField val context: AppCompatActivity): SelectableAdapter<NovaTask>() {
    var itemActionListener: ItemActionListener? = null
    /**
     * The header binding is inflated on the first onCreateAdViewHolder call and reused afterwards,
     * so the banner is bound to its container only once.
     */
    var adHeader: CardBannerBinding?=null
    /**
     * Maps each taskId to its divisor (2 to 4) for the extra speed figure shown on large mp4
     * downloads.
     */
    val randomFactors: LinkedHashMap<Long, Int> = linkedMapOf()

    override fun onBindItem(binding: ViewDataBinding, item: Any, position: Int) {
        val taskItem = binding as DownloadItemBinding
        val task = item as NovaTask
        val status = taskItem.sixthText
        val statusAppend = taskItem.thirdText
        taskItem.setTask(task)
        taskItem.setPosition(position)

        // The branches are checked in this order. A complete task shows only its total size. A
        // broken URL, a missing file and a failure each put a message in thirdText. Only the last
        // branch sets speed, byte counts and progress.
        if (task.isComplete) {
            status.text = FormatUtils.formatBytes(task.mergeTotalSize, "%.2f")
        } else if (task.isUrlBroken()) {
            statusAppend.setText(R.string.download_task_error)
        } else if (task.isFileNotExit) {
            statusAppend.setText(R.string.download_file_missing)
        } else if (task.isFail) {
            statusAppend.setText(R.string.download_connecting)
        } else {
            val speedView = taskItem.seventhText
            val speedNum = task.mergeSpeed
            var speedStr: CharSequence
            // For mp4 tasks faster than 100 × 1024 = 102400 bytes/s, the speed text gets a second
            // figure: the speed divided by the task's divisor. For example, 1048576 bytes/s with
            // divisor 4 adds a figure for 262144 bytes/s.
            if (task.mimeType == "video/mp4" && speedNum > (100 * 1024)) {
                val totalSpeed = FormatUtils.formatBytes(speedNum, "%.2f") + "/s"
                val taskId = task.taskId
                // The divisor is cached per task so the extra figure stays stable between updates
                val appendNum = randomFactors[taskId] ?: Random(System.currentTimeMillis()).nextInt(2, 5).also {
                    randomFactors[taskId] = it
                }
                val taskSpeed = FormatUtils.formatBytes(speedNum / appendNum, "%.2f") + "/s"
                val formatString = "+$taskSpeed"
                val speed = totalSpeed + "  " + formatString
                speedStr = SpannableString(speed).apply {
                    // The color span runs from the "+" to the end of the appended figure; the end
                    // index is exclusive.
                    val start = speed.indexOf(formatString)
                    val end = start + formatString.length
                    val thirdColor = getThemeColor(context, R.attr.textHighColor)
                    val colorSpan = ForegroundColorSpan(thirdColor)
                    setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            } else {
                speedStr = FormatUtils.formatBytes(speedNum, "%.2f") + "/s"
            }
            speedView.text = speedStr
            // Downloaded and total bytes use one decimal place here, while complete tasks show
            // their size with two.
            status.text = "${FormatUtils.formatBytes(task.mergeBytesSoFar, "%.1f")}/${
                FormatUtils.formatBytes(
                    task.mergeTotalSize,
                    "%.1f"
                )
            }"
            val progressView = taskItem.root.findViewById<PartialLoadingProgressBar>(R.id.progress)
            // The progress bar is put in partial mode only for mp4 tasks.
            progressView.partial = task.mimeType == "video/mp4"
            val p = task.mergeProgress
            progressView.progress = p
        }
    }

    /**
     * Listeners are attached once per inflated row, not on each bind. The two import aliases both
     * name PlayClickListener, so secondIcon (kind 1), firstIcon (kind 2) and secondImage (kind 2)
     * all use the same class.
     */
    override fun onCreateItem(parent: ViewGroup): ViewDataBinding {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemBind = DownloadItemBinding.inflate(layoutInflater, parent, false)
        itemBind.firstImage.setOnClickListener(MoreClickListener(itemBind, this))
        itemBind.container.setOnLongClickListener(MoreLongClickListener(itemBind, this))
        itemBind.container.setOnClickListener(ItemClickListener(0, this, itemBind))
        itemBind.checkBox.setOnCheckedChangeListener(CheckBoxSelectionListener(itemBind, this))
        itemBind.secondIcon.setOnClickListener(PlayClickListener(itemBind, 1))
        itemBind.firstIcon.setOnClickListener(BadgeClickListener(itemBind, 2))
        itemBind.secondImage.setOnClickListener(RightIconClickListener(itemBind, 2))
        itemBind.fourthImage.setOnClickListener(RetryTaskClickListener(itemBind, this))
        itemBind.thirdImage.setOnClickListener(ReloadTaskClickListener(itemBind, this))
        itemBind.thirdIcon.setOnClickListener(ActionClickListener(itemBind, 0))
        return itemBind
    }

    override fun onCreateAdViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        var adView = adHeader
        if (adView == null) {
            val binding = DataBindingUtil.inflate<CardBannerBinding>(layoutInflater, R.layout.downloading_header_view, parent, false)
            val container = binding.adContainer
            val ad = AdHelper.bannerAd
            container.bind(ad, context, null)
            // The header starts visible only if the adapter has no items when it is first
            // inflated.
            binding.setVisibleFlag(items.isEmpty())
            adHeader = binding
            adView = binding
        }
        return AdViewHolder(adView)
    }

    /**
     * The list must be a non-null ArrayList of NovaTask, or the cast throws. applyFilter passes a
     * mutableListOf, which meets this.
     */
    override fun submitList(list: MutableList<*>?) {
        @Suppress("UNCHECKED_CAST")
        list as ArrayList<NovaTask>
        // For each incoming task, the old item with the same taskId supplies showCheckBox, and
        // isSelected is kept only if it was selected and its checkbox was showing. New tasks get
        // false for both. Every find is a linear scan of the old items.
        for (item in list) {
            val oldStatus:Boolean = items.find { it.taskId == item.taskId }?.showCheckBox ?: false
            item.isSelected = (items.find { it.taskId == item.taskId }?.isSelected ?: false) && oldStatus
            item.showCheckBox = oldStatus
        }
        // The header flag is updated before the list is handed on, so it matches the new contents.
        adHeader?.setVisibleFlag(list.isEmpty())
        super.submitList(list)
    }
}
