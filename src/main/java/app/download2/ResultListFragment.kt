/*
 * Shows parse results in a sheet as a list of groups, where each group holds the items that share
 * a name, sorted by DownloadItemComparator. onCreateView inflates the binding. onViewCreated
 * builds the adapter, the list animation and the height limit, starts observing
 * NovaDownloader.updateAllData, and binds or drops the shared mrec ad. applyData rebuilds the
 * groups from new data, and refreshItem redraws only the groups that hold one item. dataBinding is
 * set only in onCreateView, so applyData must not run before it.
 */
package app.download2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import app.ad.AdHelper
import app.databinding.RecyclerAdBaseBinding
import app.download.ui2.TaskListAdapter
import app.downloader.parse.ParseInfo
import app.favorite.DownloadItemComparator
import app.sites.ui.AnimationManager
import billing.core.BillingDataSource
import com.synerix.android.downloader.NovaDownloader
import free.video.downloader.converter.music.R
import app.ads.size.DensityUtils
import web.urlcache.ParseType

class ResultListFragment(
    activity: Activity,
    listener: SelectionListener?,
    parseInfoList: List<ParseInfo>,
    subtitle: String?,
    singleSelect: Boolean,
    hideRadio: Boolean
) : BaseSheet(activity, listener, parseInfoList, subtitle, singleSelect, hideRadio) {
    var adapter: TaskListAdapter? = null
    /**
     * Set this before onViewCreated, which multiplies it by the pixel size of 84 dp. If it is left
     * at 0, the list's max height is set to 0.
     */
    var maxHeightRatio = 0.0f
    lateinit var dataBinding: RecyclerAdBaseBinding

    override fun applyData(dataList: Collection<ParseInfo>, parseType: ParseType, animate: Boolean) {
        // The pool is cleared so that views held from the previous list are not reused for the new
        // groups.
        dataBinding.recyclerView.recycledViewPool.clear()
        // 按名称分组，每组排序；组内无选中项时统一取消选择
        val groupMap = LinkedHashMap<String, MutableList<ParseInfo>>()
        
        for (item in dataList) {
            val key = item.name
            val list = groupMap.getOrPut(key) { java.util.ArrayList() }
            list.add(item)
        }
        
        val sortedGroups = mutableListOf<List<ParseInfo>>()
        for (entry in groupMap) {
            val values = entry.value
            val sortedList = values.sortedWith(DownloadItemComparator())
            sortedGroups.add(sortedList)
            
            if (!sortedList.any { it.isSelected }) {
                updateSelection(sortedList, ad = false)
            }
        }
        
        adapter?.let {
            // The adapter gets a copy of the group list and is then fully redrawn.
            it.items = ArrayList(sortedGroups)
            val recyclerAdapter = it
            recyclerAdapter.notifyDataSetChanged()
        }
        // This is stored after the adapter update and keeps the flat, ungrouped input.
        this.dataList = dataList.toMutableList()
    }

    override fun refreshItem(parseInfo: ParseInfo) {
        val taskListAdapter = adapter ?: return
        
        // Each group that contains the item is notified with a Unit payload. If one item sits in
        // two groups, both rows are marked changed.
        taskListAdapter.items.forEachIndexed { index, item ->
            if (item.contains(parseInfo)) {
                taskListAdapter.notifyItemChanged(index, Unit)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.dialog_multi_download_list, container, false, null)
        val recyclerAdBaseBinding = binding as RecyclerAdBaseBinding
        this.dataBinding = recyclerAdBaseBinding
        return recyclerAdBaseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        adapter = TaskListAdapter(this)
        // 按名称分组，每组排序；组内无选中项时统一取消选择
        val groupMap = LinkedHashMap<String, MutableList<ParseInfo>>()
        
        for (item in dataList) {
            val key = item.name
            val list = groupMap.getOrPut(key) { java.util.ArrayList() }
            list.add(item)
        }
        
        val sortedGroups = mutableListOf<List<ParseInfo>>()
        for (entry in groupMap) {
            val values = entry.value
            val sortedList = values.sortedWith(DownloadItemComparator())
            sortedGroups.add(sortedList)
            
            if (!sortedList.any { it.isSelected }) {
                updateSelection(sortedList, ad = false)
            }
        }
        
        adapter?.setDataList(sortedGroups)
        
        dataBinding.recyclerView.adapter = adapter
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(context, 1, false)
        
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_item_left_right)
        val layoutAnimationController = LayoutAnimationController(animation)
        // Order 0 animates the children in their normal order. Each child starts 0.2 of the
        // animation's duration after the one before it.
        layoutAnimationController.order = 0
        layoutAnimationController.delay = 0.2f
        
        dataBinding.recyclerView.layoutAnimation = layoutAnimationController
        dataBinding.recyclerView.itemAnimator = AnimationManager()
        
        // Example: a ratio of 2.5 gives 2.5 times the pixel value of 84 dp, truncated to an int.
        val maxHeight = (this.maxHeightRatio * DensityUtils.dpToPx(84.0f)).toInt()
        dataBinding.recyclerView.maxHeight = maxHeight
        
        // The observer is registered before the ad checks, so it still runs when those checks
        // return early. It stops with the view lifecycle.
        NovaDownloader.updateAllData.observe(viewLifecycleOwner, DataAdapterObserver(this))
        
        // Entitled users get no ad. The shared mrec ad is reset and AdHelper no longer holds it.
        if (BillingDataSource.Companion.isEntitled()) {
            AdHelper.mrecAd?.onReset()
            AdHelper.mrecAd = null
            return
        }
        
        // If no shared ad is held, nothing is bound into adContainer.
        val mrecAd = AdHelper.mrecAd ?: return
        val adContainer = dataBinding.adContainer
        adContainer.bind(mrecAd, this, null)
    }
}
