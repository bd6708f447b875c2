/*
 * Row holder for LabelAdapter that keeps the bound label for its click listeners. Its shared
 * helper tints an image with the theme's colorOnSurface and shows the default web icon. Errors
 * while resolving the tint are swallowed, and the icon is still set.
 */
package app.sites.ui

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.R

class LabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var label: LabelData? = null

    companion object {
        fun applyPlaceholder(iv: ImageView) {
            try {
                val tv = TypedValue()
                iv.context.theme.resolveAttribute(R.attr.colorOnSurface, tv, true)
                iv.setColorFilter(tv.data)
            } catch (ignored: Throwable) {
            }
            iv.setImageResource(R.drawable.ic_web_default)
        }
    }
}
