/*
 * Binds a ParseInfo to a card banner: its duration goes to subtitleText, its thumbnail to
 * imageView and its name to durationText. setViewModel records the model and raises bit 0x1, and
 * invalidateAll replaces the mask with 0x2. executeBindings clears the mask under lock and rebinds
 * if either bit was set. The mask starts at zero and nothing in this class calls invalidateAll, so
 * no pass binds anything until one of those two calls runs.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.download.view.DownloadItemBindings
import com.airbnb.lottie.LottieAnimationView
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2
import free.video.downloader.converter.music.view.view.MaxRecyclerView
import app.downloader.parse.ParseInfo
import free.video.downloader.converter.music.BR
import androidx.databinding.DataBindingComponent
import free.video.downloader.converter.music.R

class CardBannerBindingImpl(
    bindingComponent: DataBindingComponent?,
    root: View,
    adContainer: CardBannerAdContainerV2,
    tvTitle: AppCompatTextView,
    tvCardBannerSubtitle: AppCompatTextView,
    imageView: AppCompatImageView,
    durationInfo: LottieAnimationView,
    historyList: MaxRecyclerView,
    durationText: AppCompatTextView,
    textView: AppCompatTextView
) : MainContentBinding(bindingComponent, root, adContainer, tvTitle, tvCardBannerSubtitle, imageView, durationInfo, historyList, durationText, textView) {

    /**
     * ORs 0x1 so bits already pending survive; a null model is accepted, and the next pass then
     * hands null to the helpers.
     */
    override fun setViewModel(item: ParseInfo?) {
        this.viewModel = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.item)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    @JvmField
    var mDirtyFlags: Long = 0L

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // Read once after the mask is cleared, so all three views are bound from the same model
        // reference.
        val viewModel = this.viewModel
        if ((dirtyFlags and 0x3L) != 0L) {
            DownloadItemBindings.bindDuration(subtitleText, viewModel)
            DownloadItemBindings.loadThumbnail(imageView, viewModel)
            // The name is written for every model, so clearing the model also clears
            // durationText.
            durationText.setText(viewModel?.name)
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() = synchronized(this) { mDirtyFlags = 0x2L }.let { requestRebind() }

    companion object {
        // View ids without binding tags, mapped to their binding indexes
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(2131363125, 4);put(2131362836, 5);put(R.id.empty_animation, 6);put(2131362077, 7);put(R.id.ad_container, 8)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only BR.item is handled; any other id returns false, and a value that is not a ParseInfo
        // makes the cast throw ClassCastException.
        if (BR.item == variableId) {
            setViewModel(variable as ParseInfo?)
            return true
        }
        return false
    }
}
