/*
 * Hosts the search engine list in a dialog that is 80% of the screen wide. The constructor
 * inflates and binds the layout and attaches the lazily built adapter to the list. onStart then
 * sizes the window and lets the dialog be cancelled with back or a tap outside it.
 */
package app.searchengine

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.DataBindingUtil
import app.click.RelativeLayoutClickListener
import app.click.ScrollViewClickListener
import app.databinding.TextListBinding
import free.video.downloader.converter.music.R

class SearchEngineDialog : Dialog {

    constructor(context: Context) : super(context, R.style.Dialog) {
        val view = View.inflate(context, R.layout.dialog_search_engine, null)
        setContentView(view)
        (DataBindingUtil.bind<TextListBinding>(view) as TextListBinding?)?.apply {
            itemList?.apply {
                layoutManager = LinearLayoutManager(context)
                // Kotlin runs property initializers before a secondary constructor's body, so
                // adapter is already set when it is read here.
                adapter = this@SearchEngineDialog.adapter.value
            }
            headerText?.setOnClickListener(RelativeLayoutClickListener(this@SearchEngineDialog, 3))
            emptyText?.setOnClickListener(ScrollViewClickListener(this@SearchEngineDialog, 3))
        }
    }

    val adapter = lazy {
        SearchEngineAdapter()
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            val metrics = DisplayMetrics()
            val windowManager =
                this@SearchEngineDialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(metrics)
            // On a display 1080 px wide, the window becomes 864 px wide and its height follows the
            // content.
            setLayout((metrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        //设置窗口外是否可以点击
        setCanceledOnTouchOutside(true) //设置窗口外可点击取消
        setCancelable(true)
    }
}
