/*
 * Inflates the import button layout into this FrameLayout during construction and keeps its child
 * with id text in textView so callers can set its text.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import free.video.downloader.converter.music.R

class PrivateImportFileButton(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {

    val textView: AppCompatTextView

    init {
        textView = LayoutInflater.from(context).inflate(R.layout.view_private_import_button, this, true).findViewById(R.id.text)
    }

}
