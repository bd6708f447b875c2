/*
 * Mirrors the image horizontally with a 180° Y rotation when the default locale is right-to-left;
 * the locale is checked only once, in the constructor.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import java.util.Locale

class RtlCompatImageView : AppCompatImageView {
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            rotationY = 180f
        }
    }

}
