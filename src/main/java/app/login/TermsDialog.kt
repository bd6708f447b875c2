/*
 * Bottom sheet that fills its texts from a binding that must be assigned before the dialog is
 * shown; otherwise onCreate throws UninitializedPropertyAccessException. The subtitle is formatted
 * with "X/Twitter", and the container and icon each get a LoginDialogClickListener with a
 * different number. The two linked phrases become clickable spans.
 */
package app.login

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.RelativeItemBinding
import free.video.downloader.converter.music.R
import app.player.LazyInvoker

class TermsDialog(context: Context, themeResId: Int) : BottomSheetDialog(context, themeResId) {
    lateinit var binding: RelativeItemBinding
    lateinit var secondaryBinding: LazyInvoker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            subtitleText.text = context.getString(R.string.vidma_main_ui_instagram_login,  "X/Twitter")
            container.setOnClickListener(LoginDialogClickListener(this@TermsDialog, 1))
            val link1 = context.getString(R.string.vidma_privacy_policy)
            val link2 = context.getString(R.string.vidma_terms_of_service)
            val desc = context.getString(R.string.vidma_privacy_desc2, link1, link2)
            val ss = SpannableStringBuilder(desc)
            // PrivacyPolicySpan covers the first link1.length characters and TermsOfServiceSpan
            // the last link2.length, so the formatted string must start with link1 and end with
            // link2 for each span to sit on its phrase.
            ss.setSpan(PrivacyPolicySpan(this@TermsDialog), 0, link1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(TermsOfServiceSpan(this@TermsDialog), desc.length - link2.length, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleText.text = ss
            titleText.movementMethod = LinkMovementMethod.getInstance()
            iconView.setOnClickListener(LoginDialogClickListener(this@TermsDialog, 2))
        }
    }
}
