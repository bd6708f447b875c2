/*
 * A bottom-sheet dialog lists LabelData rows through LabelAdapter and passes selection and more
 * actions back through LabelSelectCallback objects that hold this sheet. The rows can be set
 * before the view exists: setLabels stores them in labels, and onCreateView applies them once the
 * adapter is built. The more action closes the label in MainActivity's web view group, notifies
 * onLabelsChanged, then reloads the rows from that group's label list. onStart forces the sheet
 * fully expanded.
 */
package app.download2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.data.LabelData
import app.databinding.RecyclerBaseBinding
import app.view.setDebouncedClickListener
import androidx.fragment.app.FragmentActivity
import app.sites.ui.LabelAdapter
import common.LabelSelectCallback
import logging.Logger2
import free.video.downloader.converter.music.main.MainActivity

class LabelFilterSheet(
    val manager: FragmentActivity,
    val onLabelSelected: (LabelData) -> Unit,
    val onLabelsChanged: () -> Unit,
    val onHome: () -> Unit
) : BottomSheetDialogFragment() {

    /** The close button of a row: the tab is closed in the page's group and the list refreshed. */
    val onLabelMore: (LabelData) -> Unit = { label ->
        val group = (manager as? MainActivity)?.webFragment?.binding?.webViewGroup
        group?.closeLabel(label)
        onLabelsChanged()
        setLabels(group?.labelList)
    }


    var binding: RecyclerBaseBinding? = null
    var labelAdapter: LabelAdapter? = null
    /**
     * Kept apart from the adapter so labels set before onCreateView still appear when the view is
     * built.
     */
    @JvmField
    var labels: List<LabelData>? = null

    /**
     * Inside apply, this.labels is the adapter's own list; it is cleared and refilled, so null
     * empties the rows, and without an adapter only the field changes.
     */
    fun setLabels(labels: List<LabelData>?) {
        Logger2.log {
            "set labels: $labels"
        }
        this.labels = labels
        labelAdapter?.apply {
            this.labels.apply {
                clear()
                labels?.let { addAll(it) }
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_web_tab,
            container,
            false,
            null
        )

        // Tapping the root layout dismisses the sheet.
        binding?.rootLayout?.let { udlBannerAdRoot ->
            udlBannerAdRoot.setDebouncedClickListener {
                dismiss()
            }
        }

        // Both the select and the more listener are callbacks holding this sheet.
        labelAdapter = LabelAdapter().apply {
            selectListener = LabelSelectCallback(
                this@LabelFilterSheet
            )
            moreListener = LabelSelectCallback(
                this@LabelFilterSheet
            )
        }

        binding?.listView?.apply {
            layoutManager = LinearLayoutManager(this@LabelFilterSheet.context)
            adapter = labelAdapter
        }
        // Re-applies any labels stored before the view existed.
        setLabels(this@LabelFilterSheet.labels)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog there is no sheet to expand.
        val bottomSheetDialog = dialog ?: return
        val bottomSheetInternal: FrameLayout? =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheetInternal?.let { bottomSheet ->
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded instead of at the default peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
