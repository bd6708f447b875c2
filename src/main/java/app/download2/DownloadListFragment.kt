/*
 * A bottom-sheet page lists parsed download entries sorted by retryCount, switches between the
 * list, an empty layout and a loading animation, and sets the title button from the merge status
 * of each entry's matching downloader task. onCreateView inflates the binding and onViewCreated
 * builds the adapter, animations, a height cap, the title, an observer on NovaDownloader's update
 * data and the MREC ad. Later calls to applyData re-sort the entries, keep the earlier selection
 * where it can, refresh the adapter and recompute the empty, loading and title state.
 * updateTitleState also records in pendingTasks whether the title currently offers to start all
 * tasks.
 */
package app.download2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.synerix.android.downloader.NovaDownloader
import app.download.db.MergeStatus
import app.downloader.parse.ParseInfo
import web.urlcache.ParseType
import app.databinding.AdListBinding
import app.download.ui2.HighlightAdapter
import app.ui.listener.ClickHandler
import app.sites.ui.AnimationManager
import app.util2.setThemeTextColor
import logging.Logger2
import app.ad.AdHelper
import billing.core.BillingDataSource
import free.video.downloader.converter.music.R

// 实际显示下载列表的 Sheet 页面
class DownloadListFragment : BaseSheet {
    /**
     * Stays null until onCreateView inflates it, and is reset to null if inflation throws, so
     * every view access goes through safe calls.
     */
    var binding: AdListBinding? = null
    /**
     * The list height is capped at 5.5 item heights, so a sixth row shows only half.
     */
    val maxHeightRatio = 5.5f
    var adapter: HighlightAdapter? = null

    /**
     * True only when updateTitleState found an entry outside the wait, running, download-complete
     * and all-complete states, that is, when the title shows the start-all action.
     */
    var pendingTasks = true

    constructor(
        activity: Activity, listener: SelectionListener?,
        dataList: List<ParseInfo>,
        tile: String?,
        isNeedLoading: Boolean,
        isNeedHideRV: Boolean,
    ) : super(
        activity,
        listener,
        dataList,
        tile,
        isNeedLoading,
        isNeedHideRV
    )

    /**
     * If the binding or RecyclerView is missing, the list and dataList stay unchanged, but the
     * loading animation and title are still updated.
     */
    override fun applyData(dataList: Collection<ParseInfo>, parseType: ParseType, isLoading: Boolean) {
        // 更新列表数据
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.recycledViewPool.clear()

            // 创建新列表时排除空数据，并按 retryCount 排序
            val sortList = dataList.filterNotNull().sortedWith(DataListComparator())

            // Selection and adapter contents are refreshed only when the adapter exists; otherwise
            // only the empty state and dataList change.
            adapter?.items?.let {
                // 选择上一个选择过的元素
                val preItem = it.firstOrNull { item -> item.isSelected }
                preItem?.let { item ->
                    // 新列表中找不到之前选中的项时，重新设置选中状态
                    if (!selectByUrl(item.sourceUrl, sortList)) {
                        updateSelection(sortList, false)
                    }
                } ?: run {
                    updateSelection(sortList, false)
                }

                // 更新列表
                adapter?.apply {
                    // Copied into a new list so the adapter does not share the list object stored
                    // in dataList.
                    items = ArrayList(sortList)
                    notifyDataSetChanged()
                }
            }

            // Posted to run after the current frame; isLoading is passed as false here, so an
            // empty list shows the empty layout whatever the applyData argument was.
            recyclerView.post { updateEmptyState(sortList, false) }

            // 更新数据列表
            this.dataList = sortList
        }

        binding?.let {
            // rootLayout still reflects the previous empty state here, because updateEmptyState
            // was only posted; the early return skips the second title update.
            if (it.loadingAnimation?.visibility != View.VISIBLE && it.rootLayout?.visibility != View.VISIBLE && isLoading) {
                it.loadingAnimation?.visibility = View.VISIBLE
                updateTitleState()
                return
            } else if (it.loadingAnimation?.visibility == View.VISIBLE && !isLoading) {
                it.loadingAnimation?.visibility = View.GONE
            }
        }
        updateTitleState()
    }


    class DataListComparator : Comparator<ParseInfo> {
        override fun compare(info1: ParseInfo, info2: ParseInfo): Int {
            // 按 retryCount 升序
            return compareValues(
                info1.retryCount,
                info2.retryCount
            )

        }
    }

    /**
     * The index comes from dataList, which holds the same order as the adapter items after
     * applyData.
     */
    override fun refreshItem(item: ParseInfo) {
        val index = dataList.indexOf(item)
        adapter?.notifyItemChanged(index)

    }


    /**
     * The dataList parameter shadows the property of the same name.
     */
    fun updateEmptyState(dataList: List<ParseInfo?>, isLoading: Boolean) {
        binding?.apply {
            if (dataList.isEmpty()
                // 如果在加载提供者状态，不显示空界面
                && !isLoading
            ) {
                //空界面
                contentGroup.visibility = View.GONE
                rootLayout.visibility = View.VISIBLE
            } else {
                contentGroup.visibility = View.VISIBLE
                rootLayout.visibility = View.GONE
            }
        }
    }

    /**
     * allCompleted holds only if every entry is ALL_COMPLETE, and the loop stops at the first
     * entry outside the four allowed states. Example: [RUNNING, ALL_COMPLETE] gives process_task;
     * [ALL_COMPLETE, STATE_OTHER] gives start-all; an empty dataList leaves allCompleted true and
     * shows run_task_status6.
     */
    fun updateTitleState() {
        var allCompleted = true
        var canStart = true
        for (item in dataList) {
            val status = findMergeStatus(item)
            if (status != MergeStatus.ALL_COMPLETE) {
                allCompleted = false
            }
            // 任务状态须为等待、运行中、下载完成或全部完成
            if (status != MergeStatus.STATE_WAIT && status != MergeStatus.STATE_RUNNING && status != MergeStatus.DOWNLOAD_COMPLETE && status != MergeStatus.ALL_COMPLETE) {
                canStart = false
                break
            }
        }
        // Read once; when the fragment is detached it is null, so the text is left unchanged while
        // pendingTasks is still updated.
        val context = context
        Logger2.log {
            "allCompleted = $allCompleted" +
                    "canStart = $canStart"
        }
        // 全部完成
        if (allCompleted) {
            pendingTasks = false
            binding?.titleText?.text = context?.resources?.getText(R.string.run_task_status6)
            // 修改标题文字颜色为主题的 textColorPrimary
            binding?.titleText?.let { r ->
                r.setThemeTextColor(R.attr.textColorPrimary
                )
            }
            // 修改标题背景为filled_status_style
            binding?.titleText?.setBackgroundResource(R.drawable.filled_status_style)
        } else if (canStart) {
            pendingTasks = false
            binding?.titleText?.text = context?.resources?.getText(R.string.process_task)
            // 修改标题文字颜色为主题的 textColorPrimary
            binding?.titleText?.let { r ->
                r.setThemeTextColor(R.attr.textColorPrimary
                )
            }
            // 修改标题背景为filled_status_style
            binding?.titleText?.setBackgroundResource(R.drawable.filled_status_style)
        } else {
            pendingTasks = true
            binding?.titleText?.text = context?.resources?.getText(R.string.action_start_all)
            // 修改标题文字为彩色
            context?.let { c ->
                binding?.titleText?.setTextColor(
                    c.resources.getColor(
                        R.color.colorPrimary,
                        null
                    )
                )
            }
            // 修改背景为outlined_status_style
            binding?.titleText?.setBackgroundResource(R.drawable.outlined_status_style)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null on failure also means the Fragment skips onViewCreated, where the adapter
        // and observer would be set up.
        try {
            binding =
                DataBindingUtil.inflate(inflater, R.layout.dialog_un_adaptation_download_list, container, false, null)
        } catch (e: Exception) {
            e.printStackTrace()
            binding = null
            return null
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops both animations started in onViewCreated; the binding itself is kept.
        binding?.let {
            binding?.loadingAnimation?.cancelAnimation()
            binding?.emptyAnimation?.cancelAnimation()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.loadingAnimation?.playAnimation()
        binding?.emptyAnimation?.playAnimation()

        adapter = this@DownloadListFragment.let { HighlightAdapter(it) }
        // Selection is set on dataList before the adapter receives it.
        updateSelection(dataList, false)
        adapter?.setDataList(dataList)
        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // 加载动画资源
        val animation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.recyclerview_layout_fall_down)

        // 创建 LayoutAnimationController
        val controller = LayoutAnimationController(animation)
        controller.order = LayoutAnimationController.ORDER_NORMAL // 设置动画顺序
        controller.delay = 0.2f // 设置动画延迟因子

        // 将 LayoutAnimationController 应用到 RecyclerView
        binding?.recyclerView?.layoutAnimation = controller
        binding?.recyclerView?.itemAnimator = AnimationManager()

        adapter?.items?.let { updateEmptyState(it, false) }

        // 设置recyclerView的maxHeight，单个条目高度按 84dp 计算
        context?.let { context ->
            val itemHeight = (84f * context.resources.displayMetrics.density + 0.5f).toInt()
            val recyclerViewHeight = (maxHeightRatio * itemHeight).toInt()
            binding?.recyclerView?.maxHeight = recyclerViewHeight
        }


        // 空界面未显示且需要加载时，显示加载动画
        if (binding?.rootLayout?.visibility != View.VISIBLE && expanded) {
            binding?.loadingAnimation?.visibility = View.VISIBLE
        }
        // 根据配置显示标题
        binding?.let { it.titleText?.visibility = if (isDialog) View.VISIBLE else View.GONE }

        updateTitleState()
        binding?.titleText?.setOnClickListener(ClickHandler(this, 3))
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        NovaDownloader.getUpdateAllData().observe(
            this.viewLifecycleOwner,
            UnAdaptationDataObserver(
                this
            )
        )
        // 初始化 MREC 广告
        if (BillingDataSource.isPremium()) {
            AdHelper.mrecAd?.onReset()
            AdHelper.mrecAd = null
        } else {
            AdHelper.mrecAd?.let {
                binding?.adContainer?.let { it2 ->
                    it2.bind(it, this, null)
                }
            }
        }

    }

    companion object {
        /**
         * Finds the first task in the downloader's list with the same sourceUrl; an entry without
         * a task reports STATE_OTHER, which makes updateTitleState clear canStart.
         */
        fun findMergeStatus(item: ParseInfo): MergeStatus {
            val task = NovaDownloader.getAllTaskList().firstOrNull { it.sourceUrl == item.sourceUrl }
            return task?.mergeStatus ?: MergeStatus.STATE_OTHER
        }
    }


}
