/*
 * Runs the five filter tabs on the downloading screen. It links each tab view to a
 * DownloadFilterType, slides the indicator view divider1 under the selected tab, and filters the
 * observed task list into the adapter. The constructor attaches a DispatchClickListener to each
 * tab and subscribes to binding.item's taskList LiveData through LiveDataObserver and
 * DownloadListCallback. applyFilter and moveIndicator both read the shared filter field, and
 * applyFilter also reads taskList, so those fields must be set before either call.
 */
package app.download.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.lifecycle.Observer
import app.databinding.ListScreenBaseBinding
import logging.AppLog
import logging.Logger2
import app.player.DispatchClickListener
import app.util2.getThemeColor
import app.util2.setThemeTextColor
import app.util3.EventAgent
import com.synerix.android.downloader.db.task.NovaTask
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.downloading.DownloadingActivity
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class DownloadNavAssist(
    val activity: DownloadingActivity,
    val binding: ListScreenBaseBinding,
    val adapter: DownloadingAdapter
) {
    /**
     * The map is filled once in init. moveIndicator dereferences every value with !!, so each key
     * must map to a view.
     */
    val tabViews: HashMap<DownloadFilterType, TextView>
    /**
     * The running animator is kept so the next move can cancel it before starting another.
     */
    var indicatorAnimator:ValueAnimator? = null
    @JvmField
    var taskList: List<NovaTask>? = null
    /**
     * The selected tab starts as ALL, which matches the indicator placement posted in init.
     */
    var filter = DownloadFilterType.ALL
    /**
     * Each tab's pixel width, used to scale the animation time. init replaces the default with 0.2
     * of the screen width, one share for each of the five tabs: for example, 1080 px gives 216.
     */
    var tabWidth = 200f

    init {
        val navTabViews = hashMapOf<DownloadFilterType, TextView>().also {
            val b = binding
            it[DownloadFilterType.ALL] = b.text1
            it[DownloadFilterType.VIDEO] = b.text5
            it[DownloadFilterType.IMAGE] = b.text3
            it[DownloadFilterType.MUSIC] = b.text4
            // The binding ids do not follow tab order, so this map is the only link between a
            // filter and its view.
            it[DownloadFilterType.FILE] = b.text2
        }
        this.tabViews = navTabViews

        val wm =  activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics  = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics )
        tabWidth =  displayMetrics .widthPixels * 0.2f

        EventAgent.logMessageWithPrefix("a1_9_downhistory_tab_all_show")
        // This is posted so it runs after layout, when the tab's left edge and width and the
        // divider's width are known. Run directly, those would still be 0.
        navTabViews[DownloadFilterType.ALL]!!.post { moveIndicator(false) }

        // Each tab's listener gets kind 2, this helper, and that tab's filter type.
        navTabViews.forEach { (t, u) -> u.setOnClickListener(DispatchClickListener(2, this, t))}

        val blob = binding.item?.taskList?.value
        var v = "initListener: taskList size: ${blob?.size}"
        AppLog.logDebug("DownloadNavAssist", v)

        // The observer wraps a DownloadListCallback that holds this helper, and every emitted
        // value is forwarded to it.
        binding.item?.taskList?.observe(activity, DownloadNavAssist.LiveDataObserver( DownloadListCallback(this)))
    }

    /**
     * Rebuilds the visible list from taskList for the current filter. ALL copies every task; the
     * other filters keep tasks whose fileType is 1 for video, 2 for image, 3 for music and 4 for
     * file. A null taskList submits an empty list, which also turns on the adapter's empty-state
     * header.
     */
    fun applyFilter() {
        val list = taskList
        val filteredList: MutableList<NovaTask> = mutableListOf<NovaTask>()
        list?.also {
            when(filter){
                DownloadFilterType.ALL -> filteredList.addAll(it)
                DownloadFilterType.VIDEO -> it.forEach { task -> if(task.fileType == 1) filteredList.add(task)}
                DownloadFilterType.IMAGE -> it.forEach { task -> if(task.fileType == 2) filteredList.add(task)}
                DownloadFilterType.MUSIC -> it.forEach { task -> if(task.fileType == 3) filteredList.add(task)}
                DownloadFilterType.FILE -> it.forEach { task -> if(task.fileType == 4) filteredList.add(task)}
            }
        }
        adapter.submitList(filteredList)
    }

    /**
     * Sets the selected tab to the high text color and all others to medium. It centres the
     * indicator under the selected tab with endX = tab left + (tab width − indicator width) / 2:
     * for example, left 216, width 216 and indicator 60 give 294. If no tab matches filter, endX
     * stays 0.
     */
    fun moveIndicator(animated: Boolean) {
        indicatorAnimator?.cancel()
        // endX is boxed so NavStateLogMessage can read the final value whenever the logger invokes
        // it.
        val endX = Ref.FloatRef()
        val views = tabViews
        val b = binding
        val it = views.keys.iterator()

        while (it.hasNext()) {
            val tab = it.next()
            val tabView = views[tab]!!
            if(filter == tab) {
                tabView.setTextColor(getThemeColor(activity, R.attr.textHighColor))
                val x = tabView.getLeft().toFloat()
                val w = b.divider1.width
                endX.element = x + (tabView.width - w)/2F

            }else {
                tabView.setThemeTextColor(R.attr.textMediumColor)
            }
        }
        // After the cancel above, this is wherever the indicator stopped, which may be partway
        // through a previous slide.
        val startX = b.divider1.translationX
        Logger2.log(NavStateLogMessage(startX, endX, animated))
        if (animated) {
            val animator = ValueAnimator.ofFloat( startX, endX.element)
            val count = abs(endX.element - startX) / tabWidth
            // The duration is 140 ms for each tab width crossed: with tabWidth 216, moving 432 px
            // takes 280 ms, and staying in place takes 0.
            animator.duration = (count * 140).toLong()

            indicatorAnimator = animator
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener(NavIndicatorAnimListener(this))
            animator.start()
        } else {
            b.divider1.translationX = endX.element
        }
    }

    internal class LiveDataObserver(
        private val function: DownloadListCallback
    ) :
        Observer<Any ?>,
        FunctionAdapter {
        /**
         * The wrapped callback is exposed as the delegate, so equals below can compare two
         * adapters by what they wrap.
         */
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(p0: Any?) {
            function.invoke(p0)
        }

        /**
         * Two observers are equal only if the other is also a FunctionAdapter observer whose
         * delegate equals this callback.
         */
        override fun equals(other: Any?): Boolean {
            if (other is Observer<*>) {
                if (other is FunctionAdapter) {
                    val func = other.functionDelegate
                    return function == func
                }
            }
            return false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
