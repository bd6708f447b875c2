/*
 * Click handler for the second guide mask: it hides the same guide views and clears the same
 * one-time flag as GuideMaskOneListener.
 */
package webdownload

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.Group
import app.databinding.FragmentWebBinding
import free.video.downloader.converter.music.App

class GuideMaskTwoListener(val guideGroup: Group, val binding: FragmentWebBinding) : (View) -> Unit {
    override fun invoke(view: View) {
        guideGroup.visibility = View.GONE
        binding.tvGuidePop.visibility = View.GONE
        binding.ivGuideArrow.visibility = View.GONE
        // This flag is checked before the guide is shown, so once it is false the guide does not
        // return.
        App.instance?.getSharedPreferences("common_sp", Context.MODE_PRIVATE)?.edit()?.putBoolean("show_btn_guide", false)?.apply()
    }
}
