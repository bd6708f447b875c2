/*
 * Shows private downloads in a list where items can be selected, and tracks how many are selected.
 * The ItemModel view model is bound to the layout. Whenever its itemsLiveData emits, the adapter
 * is refilled from categoryByTypeMulti for three type values. Each selection change writes the
 * selected count into the model's progress field. One onClick handler closes the screen, toggles a
 * drop-down menu or toggles select-all.
 */
package free.video.downloader.converter.music.ui.privatefile

import app.sites.ui.TaskSelectAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.databinding.PrivateImportFileBinding
import free.video.downloader.converter.music.R
import selection.SelectionListener
import app.item.ItemModel
import popup.ActionPopupWindow as MenuPopup
import app.util3.EventAgent

class PrivateDownloadsActivity : BaseActivity(), View.OnClickListener,
    SelectionListener {

    private val adapter by lazy { TaskSelectAdapter(this) }
    private var binding: PrivateImportFileBinding? = null
    private val menuPopup by lazy { MenuPopup(this) }

    /**
     * SelectionListener callback: the selected count goes into item.progress so the bound layout
     * can show it, and nothing happens while binding is still null.
     */
    override fun onSelectionChanged() {
        binding?.item?.progress?.set(adapter.countSelected())
    }


    override fun getStatusBarColor(): Int? = ContextCompat.getColor(this, R.color.color_4474FF)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_icon -> {
                finish()
            }

            R.id.rtl_icon -> {
                // The menu icon toggles the popup. A tap while it is open only dismisses it;
                // otherwise it opens anchored below the divider.
                if (menuPopup.isShowing) {
                    menuPopup.dismiss()
                    return
                }
                binding?.divider?.let { menuPopup.showAsDropDown(it) }
            }

            R.id.tv_all -> {
                adapter.toggleSelectAll()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and before inflation, or the views would be
        // built with the previous theme.
        setTheme(R.style.AppThemeMaterial)
        super.onCreate(savedInstanceState)
        // A1：进入Private首页（不带 site）
        EventAgent.logMessageWithPrefix("a1_10_private_show")
        EventAgent.logEventWithFirstFlag("view_private_show", Bundle())
        supportActionBar?.hide()

        binding = DataBindingUtil.setContentView<PrivateImportFileBinding>(
            this,
            R.layout.activity_private_downloads
        )?.apply {
            lifecycleOwner = this@PrivateDownloadsActivity
            // With no item animator, replacing the whole list does not animate the rows.
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(this@PrivateDownloadsActivity)
            recyclerView.adapter = ConcatAdapter(adapter)
            // ViewModelProvider scopes ItemModel to this activity, so the same instance survives
            // configuration changes.
            item = (ViewModelProvider(this@PrivateDownloadsActivity)[ItemModel::class.java])
        }

        binding?.rtlIcon?.setOnClickListener(this)
        binding?.shareIcon?.setOnClickListener(this)
        binding?.closeIcon?.setOnClickListener(this)

        // Each emission rebuilds the full list: the three category lists are concatenated in the
        // order 1, 2, 3 and replace all of the adapter's items.
        binding?.item?.itemsLiveData?.observe(this) {
            adapter.replaceItems(listOf(
                categoryByTypeMulti(1),
                categoryByTypeMulti(2),
                categoryByTypeMulti(3)).flatten()
            )
        }
    }

    companion object
}
