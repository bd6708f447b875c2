/*
 * Shows the layout_wa_permission_guide layout as a bottom sheet that opens fully expanded. Its
 * image closes the sheet, and its text runs the callback the host set in onButtonClickListener.
 */
package app.link

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.ImageTextBinding2
import free.video.downloader.converter.music.R

class StatusBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ImageTextBinding2

    var onButtonClickListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.BottomSheetDialogStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_wa_permission_guide, null, false)
        return binding.root
    }

    /**
     * By onStart the root sits inside the dialog's sheet container, so the behavior is taken from
     * its parent. Skipping the collapsed state means a swipe down hides the sheet instead of
     * leaving it half open.
     */
    override fun onStart() {
        super.onStart()
        (BottomSheetBehavior.from(binding.root.parent as View)).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            imageView.setOnClickListener {
                dismiss()
            }
            // Tapping the text does not dismiss the sheet, and a null callback makes the tap do
            // nothing.
            textView.setOnClickListener { onButtonClickListener?.invoke() }
        }
    }

}
