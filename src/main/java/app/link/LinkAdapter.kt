/*
 * Backs a fixed two-row list for one site described by a LinkResConfig. Row 0 is a guide whose
 * button opens the site's app; row 1 is an edit bar where a link is pasted or typed and then
 * submitted. User actions leave the adapter only through the four nullable callback fields, which
 * the host sets, so a callback left null makes its tap do nothing. Each bind of the edit bar
 * installs a fresh LinkTextWatcher, which calls updateButtons on every text change, and it applies
 * pendingText at most once.
 */
package app.link

import android.content.res.ColorStateList
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSharedDownloadGuideBinding
import app.databinding.EditBarBaseBinding
import app.player.DispatchClickListener as ActionClickListener
import app.ui.callbacks.LinkSubmitHandler
import app.ui.callbacks.ToggleHandler
import app.view.loadImage
import app.view.setDebouncedClickListener as setOnClickListenerSafe
import free.video.downloader.converter.music.R

class LinkAdapter(val config: LinkResConfig) : RecyclerView.Adapter<LinkViewHolder>() {

    /**
     * Invoked by PasteClickListener with the clipboard text right after that text is put into the
     * field.
     */
    var onLinkPasted: ((String) -> Unit)? = null
    /**
     * Receives the field's current text and the config name when the edit bar container is tapped.
     */
    var onDownloadOptionClick: LinkSubmitHandler? = null
    /**
     * Receives true from the guide's avatar tap and false from the edit bar's back button.
     */
    var onTipsClick: ToggleHandler? = null
    /**
     * Receives the config name when the guide's action button is tapped.
     */
    var onOpenAppClick: ((String) -> Unit)? = null

    /**
     * Always two rows, so only positions 0 and 1 exist, mapping to view types 0 and 1.
     */
    override fun getItemCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 inflates ItemSharedDownloadGuideBinding and anything else the edit bar. Binding then
        // dispatches on the binding class, not the position.
        val binding = if (viewType == 0) ItemSharedDownloadGuideBinding.inflate(inflater, parent, false) else EditBarBaseBinding.inflate(inflater, parent, false)
        return LinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val b = holder.binding
        val cfg = config

        if (b is ItemSharedDownloadGuideBinding) {
            val root = b.root
            val actionBtn = b.btnView
            val ctx = root.context

            b.tipsImage.loadImage(cfg.sharedGuideImg)

            actionBtn.backgroundTintList = ColorStateList.valueOf(cfg.themeColor)

            b.titleText.text = ctx.getString(R.string.check_shared_content, cfg.name)
            val btnLogo = AppCompatResources.getDrawable(ctx, cfg.btnLogoRes)
            btnLogo?.setTint(cfg.btnTextColor)
            b.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(btnLogo, null, null, null)
            actionBtn.setOnClickListenerSafe { onOpenAppClick?.invoke(cfg.name) }

            b.avatarImage.setOnClickListenerSafe { onTipsClick?.invoke(true) }

        } else if (b is EditBarBaseBinding) {
            val root = b.root
            val editText = b.searchInput
            val ctx = root.context

            b.tipsImage.loadImage(cfg.pasteGuideImg)

            b.clearButton.imageTintList = ColorStateList.valueOf(cfg.btnTextColor)

            b.titleText.text = ctx.getString(R.string.paste_and_check_link, cfg.name)

            val logo = AppCompatResources.getDrawable(ctx, cfg.btnLogoRes)
            logo?.setTint(cfg.btnTextColor)
            b.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(logo, null, null, null)

            // Sets the button state for text already in a recycled field, since the watcher
            // attached below only reacts to later changes.
            updateButtons(b, editText.text)

            b.container.setOnClickListenerSafe { onDownloadOptionClick?.invoke(editText.text.toString(), cfg.name) }

            b.backButton.setOnClickListenerSafe { onTipsClick?.invoke(false) }

            // The paste button empties a non-empty field instead of pasting; it reads the
            // clipboard only when the field is empty.
            b.micButton.setOnClickListener(PasteClickListener(adapter = this, binding = b))

            b.clearButton.setOnClickListener(ActionClickListener(1, b, this))

            (editText.tag as? LinkTextWatcher)?.let { editText.removeTextChangedListener(it) }
            val watcher = LinkTextWatcher(adapter = this, binding = b)
            // Keeping the watcher in the tag lets the next bind of this view find and remove it,
            // so a recycled view never stacks watchers.
            editText.tag = watcher
            editText.addTextChangedListener(watcher)

            editText.hint = ctx.getString(R.string.add_downloader_tips)

            // A link handed over before binding is shown once, then dropped
            pendingText?.let {
                // An empty pending string is neither applied nor cleared. setText fires the new
                // watcher, so the icons and buttons update to match the pasted text.
                if (it.isNotEmpty()) {
                    editText.setText(it)
                    pendingText = null
                }
            }
        }
    }

    /**
     * Empty text enables the container with the theme tint, shows the title fully opaque and fades
     * the clear button to 0.7. Any text disables the container, fades the title to 0.7 and moves
     * the theme tint to the clear button. Called on bind and by LinkTextWatcher after each edit.
     */
    fun updateButtons(binding: EditBarBaseBinding, text: Editable?) {
        if (text.isNullOrEmpty()) {
            val c = config
            binding.container.backgroundTintList = ColorStateList.valueOf(c.themeColor)
            binding.container.isEnabled = true
            binding.titleText.alpha = 1.0f
            binding.clearButton.backgroundTintList = null
            binding.clearButton.alpha = 0.7f
        } else {
            val c = config
            binding.container.backgroundTintList = null
            binding.container.isEnabled = false
            binding.titleText.alpha = 0.7f
            binding.clearButton.backgroundTintList = ColorStateList.valueOf(c.themeColor)
            binding.clearButton.alpha = 1.0f
        }
    }

    /**
     * Text set by the host to be put into the edit bar at its next bind; cleared once it has been
     * shown.
     */
    var pendingText: String? = null
}
