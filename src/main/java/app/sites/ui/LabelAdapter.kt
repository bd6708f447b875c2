/*
 * Shows a list of labels as rows with a title, an options button and a site icon. The caller fills
 * `labels` and sets the two callbacks. onCreateViewHolder attaches LabelSelectListener to each row
 * and LabelMoreListener to the row's `iv` child. Both listeners read the label that
 * onBindViewHolder last stored in the holder and pass it to the callback's owner. The icon is a
 * cached file found by host, with a tinted default drawable as the fallback.
 */
package app.sites.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util3.UrlClassifier
import com.bumptech.glide.Glide
import com.zalsabex.android.mediaprovider.db.WebHistoryManager
import common.LabelSelectCallback
import common.dpToPx
import free.video.downloader.converter.music.data.LabelData
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File
import free.video.downloader.converter.music.R

class LabelAdapter : RecyclerView.Adapter<LabelViewHolder>() {

    /**
     * Read directly by getItemCount and onBindViewHolder, so callers must notify the adapter after
     * changing it.
     */
    val labels = ArrayList<LabelData>()
    var selectListener: LabelSelectCallback? = null
    var moreListener: LabelSelectCallback? = null

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val label = labels[position]
        // The click listeners are created once per holder, so they act on whatever label is stored
        // here at click time.
        holder.label = label

        val title = holder.itemView.findViewById<TextView>(R.id.tv_description)
        val optionsBtn = holder.itemView.findViewById<View>(R.id.label_options)

        // Only the selected label shows its options button, and visibility is written only when it
        // actually changes.
        val wantVisible = label.selected
        val targetVisibility = if (wantVisible) View.VISIBLE else View.GONE
        if (optionsBtn.visibility != targetVisibility) {
            optionsBtn.visibility = targetVisibility
        }

        // A blank-page URL shows the localized home tab name instead of the label's own title.
        val displayTitle = if (TextUtils.equals("about:blank", label.url)) {
            holder.itemView.resources.getString(R.string.home_tab)
        } else {
            label.title
        }
        title.text = displayTitle

        // If the layout has no image view, binding ends after the title.
        val icon = holder.itemView.findViewById<ImageView>(R.id.image) ?: return

        val host = UrlClassifier.extractHost(label.url)
        // A URL with no extractable host gets the tinted default icon.
        if (host == null) {
            LabelViewHolder.applyPlaceholder(icon)
            return
        }

        val effectiveHost = host

        val bigDefault = R.drawable.ic_web_default

        val cached = WebHistoryManager.findIconPath(effectiveHost)
        // If the path is known but the file no longer exists, the placeholder is used.
        // clearColorFilter removes any tint applyPlaceholder left on a recycled view, so the real
        // icon is not tinted.
        if (cached != null && File(cached).exists()) {
            icon.clearColorFilter()
            Glide.with(icon)
                .load(cached)
                .placeholder(bigDefault)
                .transform(RoundedCorners(dpToPx(4f)))
                .into(icon)
        } else {
            LabelViewHolder.applyPlaceholder(icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val inf = LayoutInflater.from(parent.context)
        val root = inf.inflate(R.layout.item_label, parent, false)

        val newHolder = LabelViewHolder(root)
        root.setOnClickListener(LabelSelectListener(this, newHolder))
        // The `iv` child has its own click listener, so a tap on it goes to the more callback
        // rather than the row's select callback.
        root.findViewById<View>(R.id.iv).setOnClickListener(LabelMoreListener(this, newHolder))
        return newHolder
    }
}
