/*
 * Loads an image file from disk, turns it into a 60×60 pixel icon with rounded corners and sets it
 * as the left compound drawable of a TextView. Decoding runs on the caller's dispatcher, and only
 * the view update switches to the main dispatcher.
 */
package dialog

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import ext.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DrawableFromPathJob(
    private val path: String,
    private val view: TextView,
) {

    suspend fun run() {
        // If the file cannot be decoded, decodeFile returns null and the view is left unchanged.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val originBmp = Bitmap.createScaledBitmap(bitmap, 60, 60, true)
        val resources = Resources.getSystem()
        val drawable = RoundedBitmapDrawableFactory.create(resources, originBmp)
        drawable.cornerRadius = 4F.dp

        // setCompoundDrawables uses the bounds already set on the drawable, so without this line
        // the icon would have zero size.
        drawable.setBounds(0, 0, 60, 60)
        withContext(Dispatchers.Main) {
            view.setCompoundDrawables(drawable, null, null, null)
        }
    }
}
