/*
 * Shows a bottom sheet listing parsed download candidates, with one item selected, a loading
 * animation, an optional ad and a renameable title. onViewCreated picks a selection with
 * updateSelection, builds the SelectableItemAdapter, binds the first selected item as viewModel,
 * caps the list height and observes NovaDownloader.updateAllData. Later results come through
 * BaseSheet.updateData into applyData, which sorts them, keeps the earlier selection by source URL
 * where it can and refreshes the adapter. The download action either opens a task whose merge is
 * complete or passes the item to the listener and closes the sheet.
 */
package app.download2

import app.ad.AdHelper
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import billing.core.BillingDataSource
import com.synerix.android.downloader.NovaDownloader
import app.databinding.MainContentBinding
import dialog.RenameDialog
import app.media.DialogHelper
import app.media3.ScreenUtil
import free.video.downloader.converter.music.R
import app.download.ui2.SelectableItemAdapter
import logging.Logger2
import app.download.db.MergeStatus
import app.downloader.parse.ParseInfo
import app.favorite.DownloadItemComparator
import app.toast.ToastUtils
import web.urlcache.ParseType
import app.util3.FileUtils
import viewext.setOnSafeClickListener

/**
 * Passes isDialog as false to BaseSheet.
 */
class AdapterSheet(
    activity: Activity,
    listener: SelectionListener?,
    dataList: List<ParseInfo>,
    tag: String?,
    expanded: Boolean
) : BaseSheet(activity, listener, dataList, tag, expanded, false), View.OnClickListener {

    var binding: MainContentBinding? = null
    var adapter: SelectableItemAdapter? = null
    /**
     * Number of 64 dp rows the list shows before it scrolls, on screens that are not judged small.
     */
    val visibleRows: Float = 6f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_adaptation_download_list, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The animation shows while the list is empty or the expanded flag is set, and is hidden
        // otherwise.
        updateLoadingState(dataList.isEmpty() || expanded)

        // Clears every isSelected flag and then marks at most one item, so the viewModel lookup
        // below finds that selection.
        updateSelection(dataList, true)

        adapter = SelectableItemAdapter(this).apply {
            setDataList(dataList)
        }
        // This is null when the list is empty or no item could be selected; the title click and
        // applyData both check for null.
        binding?.viewModel = dataList.firstOrNull { it.isSelected }

        val context = context
        if (context != null) {
            // On small screens the cap is 60% of the display height, so a 2000 px tall display
            // gives a maximum list height of 1200 px.
            if (ScreenUtil.isSmallScreen(context)) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val metrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(metrics)
                val screenHeight = metrics.heightPixels
                val maxHeight = (screenHeight * 0.6f).toInt()
                binding?.recyclerView?.maxHeight = maxHeight
            } else {
                binding?.recyclerView?.apply {
                    // Converts 64 dp to pixels with rounding: at density 2.75, 64 * 2.75 + 0.5 =
                    // 176.5, truncated to 176 px, so the list is capped at 176 * 6 = 1056 px.
                    val itemHeightInDp = (64f * context.resources.displayMetrics.density + 0.5f).toInt()
                    maxHeight = (itemHeightInDp * visibleRows).toInt()
                }
            }
        }
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
            this.adapter = this@AdapterSheet.adapter
        }

        binding?.titleText?.setOnSafeClickListener(this)
        binding?.footerText?.setOnSafeClickListener(this)

        // The observer is bound to the view lifecycle, so it stops receiving updates once the view
        // is destroyed.
        NovaDownloader.updateAllData.observe(viewLifecycleOwner, AdaptationAdapterObserver(this))
        // For premium users the shared ad is reset and cleared, so no later sheet binds it;
        // otherwise an existing ad is bound into the container with this sheet passed in.
        if (BillingDataSource.isPremium()) {
            AdHelper.mrecAd?.onReset()
            AdHelper.mrecAd = null
        } else {
            AdHelper.mrecAd?.let {
                binding?.adContainer?.bind(it, this, null)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_button -> {
                dismiss()
            }

            R.id.title_text -> {
                // The rename edits the bound ParseInfo in place, so the new name is written
                // straight into that item.
                binding?.viewModel?.let { item ->
                    DialogHelper.show(
                        RenameDialog(
                            hostActivity,
                            item.name,
                            object : RenameDialog.OnRenameListener {
                                override fun onRename(name: String) {
                                    item.name = name
                                }
                            })
                    )
                }
            }

            R.id.download_button -> {
                // If several items are flagged, lastOrNull picks the last one; nothing happens
                // when none is selected.
                adapter?.items?.lastOrNull { it.isSelected }?.let {
                    openDownloadedItem(it)
                    dismiss()
                }
            }
        }
    }

    /**
     * BaseSheet.updateData calls this only with a non-empty collection, because empty results
     * dismiss the sheet.
     */
    override fun applyData(results: Collection<ParseInfo>, parseType: ParseType, expanded: Boolean) {
        Logger2.log { "applyData: size=${results.size}, parseType=$parseType, expanded=$expanded" }
        val newDataList = results.toList()
        dataList = newDataList

        // A default selection is computed only when nothing is bound yet; otherwise the bound item
        // stays as it is, even if it is missing from the new list.
        if (binding?.viewModel == null) {
            updateSelection(newDataList, true)
            binding?.viewModel = newDataList.firstOrNull { it.isSelected }
        }
        adapter?.also { adapter: SelectableItemAdapter ->
            val list = ArrayList<ParseInfo>().apply { addAll(newDataList) }
            // Selection is decided on the sorted copy so the flags match the order the adapter
            // shows.
            val sortedList = list.sortedWith(DownloadItemComparator())
            // Keeps the user's choice: if the adapter's selected item has a sourceUrl found in the
            // new list, selectByUrl marks that entry and clears the rest. If there is no selection
            // or no match, the default rule picks again. For example, if "a" is selected and the
            // new list still has "a", "a" stays selected.
            if (adapter.items.firstOrNull { it.isSelected }?.let { selectByUrl(it.sourceUrl, sortedList) } != true) {
                updateSelection(sortedList, true)
            }
            // Replaces the items with a fresh list and refreshes all rows, because both order and
            // flags may have changed.
            adapter.items = ArrayList(sortedList)
            adapter.notifyDataSetChanged()
        }
        updateLoadingState(expanded)
    }

    override fun refreshItem(parseInfo: ParseInfo) {
        // indexOf relies on ParseInfo equality; an item that is not found gives -1 and no refresh.
        val index = adapter?.items?.indexOf(parseInfo) ?: -1
        if (index >= 0) adapter?.notifyItemChanged(index)
    }

    fun openDownloadedItem(parseInfo: ParseInfo?) {
        parseInfo ?: return
        // Looks for a downloader task with the same source URL. If found and fully merged, file
        // info is loaded asynchronously into AdaptationDownloadCallback; if found but not merged,
        // a toast is shown. With no task, the item goes to the listener, which must be non-null
        // here, and the sheet closes.
        NovaDownloader.getAllTaskList().find { it.sourceUrl == parseInfo.sourceUrl }?.also { task ->
            val mergeStatus = task.mergeStatus
            Logger2.log { "openDownloadedItem: mergeStatus=$mergeStatus" }
            if (mergeStatus == MergeStatus.ALL_COMPLETE) {
                FileUtils.getFileInfoAsync(hostActivity, task.localUri.orEmpty(), AdaptationDownloadCallback(this, parseInfo, task))
            } else {
                val toast = Toast.makeText(hostActivity, R.string.merge_in_progress, Toast.LENGTH_SHORT)
                ToastUtils.show(toast)
            }
        } ?: listener!!.onItemSelected(parseInfo, dataList).also { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.animationView?.cancelAnimation()
    }

    fun updateLoadingState(expanded: Boolean) {
        Logger2.log { "updateLoadingState: expanded=$expanded" }
        if (expanded) {
            binding?.animationView?.visibility = View.VISIBLE
            binding?.animationView?.playAnimation()
        } else {
            binding?.animationView?.let {
                it.pauseAnimation()
            }
            binding?.animationView?.visibility = View.GONE
        }
        // Enables the rename title only when the list has items; this reads dataList, so applyData
        // assigns dataList before calling here.
        val hasItems: Boolean = dataList.isNotEmpty()
        binding?.titleText?.isEnabled = hasItems
    }
}
