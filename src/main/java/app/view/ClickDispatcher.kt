/*
 * A click listener whose behaviour depends on which constructor built it. Built from a view and a
 * listener, it makes the view unclickable, forwards the click, then posts EnableClickRunnable on
 * the view after 500 ms. Built from an adapter and an item binding, it clicks the checkbox in
 * select mode. Otherwise it looks up the task's file asynchronously.
 */
package app.view

import android.view.View
import app.databinding.AbstractTaskItemBinding
import app.guide.EnableClickRunnable
import app.sites.ui.TaskSelectAdapter
import app.util3.FileUtils
import app.webdownload.SwitchCallback

class ClickDispatcher private constructor() : View.OnClickListener {
    private var clickListener: View.OnClickListener? = null
    private var view: View? = null
    private var selectAdapter: TaskSelectAdapter? = null
    private var binding: AbstractTaskItemBinding? = null

    constructor(view: View, listener: View.OnClickListener?) : this() {
        this.view = view
        this.clickListener = listener
    }

    constructor(selectAdapter: TaskSelectAdapter?, binding: AbstractTaskItemBinding?) : this() {
        this.selectAdapter = selectAdapter
        this.binding = binding
    }

    override fun onClick(v: View) {
        view?.apply {
            isClickable = false
            clickListener!!.onClick(v)
            postDelayed(EnableClickRunnable(this, 2), 500)
        }

        // The properties are copied into locals so the checks below each read one fixed value.
        val binding = binding
        val selectAdapter = selectAdapter

        binding?.apply {
            if (selectAdapter?.selectMode == true) {
                checkBox.performClick()
            } else {
                task?.let {
                    // A task with a null localUri is passed on as an empty string.
                    FileUtils.getFileInfoAsync(
                        v.context,
                        it.localUri.orEmpty(), SwitchCallback(1, v, it)::invoke
                    )
                }
            }
        }
    }
}
