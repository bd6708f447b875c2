/*
 * Lists statuses in one of two card styles, chosen by the viewType given at construction. Style 0
 * shows unsaved statuses with a save action; any other value shows saved ones with share and
 * delete actions. Saving and deleting run the runSavingStatus and runDeletingStatus extensions on
 * viewModelScope's IO dispatcher.
 */
package app.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarCardBinding
import app.databinding.ImageCardBinding
import media.MediaType
import free.video.downloader.converter.music.player.VidmaVideoActivity
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import status.savedb.WaStatus
import app.media.model.MediaInfo
import app.media.files.DownloadFlowHolder
import ui.setSafeClickListener as setSafeOnClickListener
import app.view.loadImage
import free.video.downloader.converter.music.R

class StatusListAdapter(
    private val viewType: Int,
    statusDataSource: DownloadFlowHolder,
    val viewModel: WhatsAppViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list is read from the flow once, when the adapter is built. Later emissions are not
     * picked up unless a new adapter is made, as StatusSectionAdapter does on every bind.
     */
    private val statuses = statusDataSource.flow.value

    override fun getItemCount(): Int {
        return statuses.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Branches on the constructor's viewType, not the parameter, because getItemViewType is
        // not overridden and every row gets the same style.
        return if (this.viewType == 0) {
            val binding = androidx.databinding.DataBindingUtil.inflate<ImageCardBinding>(inflater, R.layout.item_wa_video, parent, false)
            StatusViewHolder(binding)
        } else {
            val binding = androidx.databinding.DataBindingUtil.inflate<AvatarCardBinding>(inflater, R.layout.item_wa_saved, parent, false)
            StatusViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val status = statuses[holder.bindingAdapterPosition]
        val binding = (holder as StatusViewHolder).binding
        if (binding is ImageCardBinding) {
            binding.run {
                playImage.visibility = if (status.type == MediaType.VIDEO) View.VISIBLE else View.GONE
                // The cover acts as the save button and is visible only while savedUri is null, so
                // an already saved status shows no save action.
                coverImage.visibility = if (status.savedUri == null) View.VISIBLE else View.GONE

                coverImage.setSafeOnClickListener {
                    // Runs off the main thread because saving writes to the database.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        status.runSavingStatus(viewModel)
                    }
                }
                avatarImage.loadImage(status.uri.toString())
                avatarImage.setSafeOnClickListener {
                    openStatus(avatarImage.context, status)
                }
            }
        } else if (binding is AvatarCardBinding) {
            binding.run {
                // The play icon is hidden when isStatusType is true, matching openStatus, which
                // sends those items to the image preview.
                playImage.visibility = if (status.isStatusType) View.GONE else View.VISIBLE
                avatarImage.loadImage(status.uri.toString())
                avatarImage.setSafeOnClickListener {
                    openStatus(avatarImage.context, status)
                }
                badgeImage.setSafeOnClickListener {
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType(if (status.isStatusType) "image/*" else "video/*")
                        .putExtra(Intent.EXTRA_STREAM, status.uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    root.context.startActivity(Intent.createChooser(intent, null))
                }
                coverImage.setSafeOnClickListener {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        status.runDeletingStatus(viewModel)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * isStatusType items open in the image preview by uri. Others open in the video player,
         * with the content taken from displayUri and uri kept as the media key.
         */
        fun openStatus(context: Context, status: WaStatus) {
            val uri = status.uri
            if (status.isStatusType) {
                ImgPreviewActivity.ImgPreviewLauncher.start(context, uri.toString(), -1L, "Whatsapp", "Whatsapp")
            } else {
                val mediaInfo = MediaInfo()
                mediaInfo.title = status.name
                mediaInfo.isPlayable = false
                mediaInfo.contentUri = Uri.parse(status.displayUri)
                mediaInfo.mediaKey = uri.toString()
                val intent = VidmaVideoActivity.createIntent(context, mediaInfo, "Whatsapp", -1L, "")
                context.startActivity(intent)
            }
        }
    }
}
