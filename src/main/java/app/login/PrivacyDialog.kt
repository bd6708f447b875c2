/*
 * Bottom sheet whose layout is inflated and bound in init, before onCreate fills in the texts.
 * onCreate renders the first text from HTML, wires the action button, and makes the two linked
 * phrases clickable. It also underlines the third text and attaches a click listener to it.
 */
package app.login

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.ui.callbacks.ActivityHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.TextRowBinding
import dialog.DialogClickListener
import free.video.downloader.converter.music.R

class PrivacyDialog(val ownerContext: Context) : BottomSheetDialog(ownerContext, R.style.BottomSheetDialogTheme) {
    var holder: ActivityHolder? = null
    val text: String = ""
    val label: String = ""
    val binding: TextRowBinding?

    init {
        val view = LayoutInflater.from(ownerContext).inflate(R.layout.dialog_ins_login, null)
        setContentView(view)
        // The bound object is cast to TextRowBinding?, so every later access goes through ?. and
        // is skipped when the binding is null.
        binding = DataBindingUtil.bind(view) as TextRowBinding?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.textFirst?.text = Html.fromHtml(context.getString(R.string.vidma_media_scanner_desc))
        findViewById<View>(R.id.createAppMainViewButton)?.setOnClickListener(
            LoginDialogClickListener(this, 2)
        )
        val link1 = context.getString(R.string.vidma_privacy_policy)
        val link2 = context.getString(R.string.vidma_terms_of_service)
        val desc = context.getString(R.string.vidma_privacy_desc2, link1, link2)
        val ss = SpannableStringBuilder(desc)
        // Both spans assume the formatted text begins with link1 and ends with link2. For example,
        // with a 50-character desc, a 14-character link1 and a 16-character link2, the spans cover
        // [0,14) and [34,50).
        ss.setSpan(TermsSpan(this), 0, link1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(PrivacySpan(this), desc.length - link2.length, desc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.textSecond?.text = ss
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach them.
        binding?.textSecond?.movementMethod = LinkMovementMethod.getInstance()
        // This assignment replaces all of the paint's existing flags with the underline flag
        // instead of adding it to them.
        binding?.textThird?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        binding?.textThird?.setOnClickListener(DialogClickListener(this, 1))
    }
}
