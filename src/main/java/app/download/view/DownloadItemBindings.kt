/*
 * Binds download-list row views to parse results, download tasks or raw values. Each static method
 * takes a view plus a ParseInfo, NovaTask or number and sets its visibility, text, icon or Glide
 * image load. Several methods read the "theme" int from the "base_sp" preferences and pick
 * dark-theme drawables only when it equals AppThemeMaterial. Task thumbnails record what was bound
 * in the view's R.id.data_cell tag, so rebinding the same network URL skips a new request.
 */
package app.download.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.downloader.parse.ParseInfo
import app.sites.ui.TaskSelectAdapter
import app.util3.CdnUrlResolver
import app.util3.FormatUtils
import com.airbnb.lottie.LottieAnimationView
import com.synerix.android.downloader.NovaDownloader
import com.synerix.android.downloader.db.task.NovaTask
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import free.video.downloader.converter.music.R
import logging.Logger2
import logging.AppLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DownloadItemBindings {
    @JvmStatic
    fun updateLoadingState(loadingView: LinearLayout, info: ParseInfo?) {
        // A null info leaves visibility and animation untouched, so a recycled row keeps whatever
        // state it had before.
        if (info != null) {
            val str = info.sourceUrl
            // Takes the first task in the downloader's current list with the same sourceUrl; a
            // null list or no match leaves cur null, which maps to -1 below and hides the view.
            val cur = NovaDownloader.updateAllData.value?.firstOrNull { it.sourceUrl == str }
            // Merge states are matched by ordinal; only ordinals 4, 5 and 2 show the loading animation
            val i = when (cur?.mergeStatus?.ordinal) {
                4 -> 1
                5 -> 2
                2 -> 3
                // Ordinal 9 maps to 4, which is outside the visible set, so it hides the view just
                // like the default case.
                9 -> 4

                else -> -1
            }

            if (i == 1 || i == 2 || i == 3) {
                loadingView.visibility = View.VISIBLE
                loadingView.findViewById<LottieAnimationView>(R.id.lottie_animation_view).playAnimation()

            } else {
                // INVISIBLE rather than GONE keeps the row's space reserved, and the animation is
                // cancelled so it does not keep running while hidden.
                loadingView.visibility = View.INVISIBLE
                loadingView.findViewById<LottieAnimationView>(R.id.lottie_animation_view).cancelAnimation()
            }
        }
    }

    @JvmStatic
    fun bindDate(textView: TextView, date: Long) {
        // Locale.ROOT keeps digits and separators fixed whatever the device locale; the value is
        // read as epoch milliseconds and shown in the default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.ROOT)
        val dateStr = simpleDateFormat.format(Date(date))
        textView.text = dateStr
    }

    @JvmStatic
    fun applyTextSizeForFlag(textView: TextView, flag: Boolean) {
       // getDimension already returns density-scaled pixels, so the size is set in COMPLEX_UNIT_PX
       // to avoid scaling it twice; flag true picks the finished-state dimension.
       textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            (if (flag) textView.context.resources.getDimension(R.dimen.download_item_date_text_size_finished) else textView.context.resources.getDimension(
                R.dimen.download_item_date_text_size
            )).toFloat()
        )
    }

    @JvmStatic
    fun submitTaskList(view: RecyclerView, list: List<NovaTask>?) {
        // With no adapter attached yet, the list is dropped.
        val adapter = view.adapter ?: return
        // Accepts a TaskSelectAdapter directly or the first one nested in a ConcatAdapter; any
        // other adapter type leaves the list unused.
        val taskSelectAdapter = when (adapter) {
            is TaskSelectAdapter -> adapter
            is ConcatAdapter -> adapter.adapters.firstOrNull { it is TaskSelectAdapter } as? TaskSelectAdapter
            else -> null
        }
        // A null list is submitted as empty, clearing the items.
        taskSelectAdapter?.replaceItems(list.orEmpty())
    }

    @JvmStatic
    fun loadThumbnail(imageView: ImageView, parseInfo: ParseInfo?) {
        if (parseInfo != null) {
            Logger2.instance.log { "loadThumbnail: ${if (parseInfo.mediaUrlList.size > 0) parseInfo.mediaUrlList[0] else null}" }
            val link = parseInfo.thumbnailUrl
            // Only the first media URL is used, and only as a fallback when the thumbnail URL is
            // not a network URL.
            val str = if (parseInfo.mediaUrlList.size > 0) parseInfo.mediaUrlList[0] else null

            // The theme defaults to AppThemeMaterial_Light when unset; only AppThemeMaterial
            // selects the white placeholder.
            val resourceID = if (imageView.context.getSharedPreferences(
                    "base_sp",
                    Context.MODE_PRIVATE
                ).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
            ) R.mipmap.parse_video_placeholder_white else R.mipmap.parse_video_placeholder

            // The same drawable is shown while loading, on error and when the model is null.
            val placeholder = RequestOptions().placeholder(resourceID).error(resourceID).fallback(
                resourceID
            ) as RequestOptions
            var thumbnailUrl: RequestBuilder<Drawable>? = null
            // isNetworkUrl is true only for http or https URLs, so a null, empty or local
            // thumbnail URL falls through to the media URL.
            if (URLUtil.isNetworkUrl(link)) {
                if (link != null) thumbnailUrl =
                    Glide.with(imageView).load(link).apply(placeholder)
            } else {
                // .m3u8 URLs are excluded from frame loading, matched case-sensitively; other
                // network media URLs load a video frame, with TARGET_FRAME -1 leaving the frame
                // choice to the decoder's default.
                if (URLUtil.isNetworkUrl(str) && !str!!.contains(
                        ".m3u8",
                        false
                    )
                ) {
                    thumbnailUrl = ((Glide.with(imageView).load(str)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)) as RequestBuilder<Drawable>).apply(
                        placeholder.set(
                            VideoDecoder.TARGET_FRAME,
                            -1L
                        ))
                }
            }

            // When neither URL qualifies, a request with an empty-string model and the placeholder
            // options is used, so every path ends in the same into() call. The corner radius is
            // 8dp in pixels, rounded: at density 2.75, 8*2.75+0.5 = 22.5, truncated to 22.
            var request3 = thumbnailUrl ?: Glide.with(imageView).load("").apply(placeholder)

            ((request3.thumbnail(
                Glide.with(imageView.context)
                    .load(resourceID).apply(RequestOptions()
                        .transform(RoundedCorners((8 * imageView.context.resources.displayMetrics.density + 0.5f).toInt())
                        ) as RequestOptions)
            )).transform(
                MultiTransformation(CenterCrop(),
                    RoundedCorners(
                        (8 * imageView.context.resources.displayMetrics.density + 0.5f).toInt()
                    )
                )
            ) as RequestBuilder<*>).into(imageView)
        }
    }

    @JvmStatic
    fun bindTaskThumbnail(imageView: ImageView, task: NovaTask?) {
        // Ends as the icon resource ID, the network URL or the local URI that was bound, and is
        // stored in R.id.data_cell at the end; a null task stores an empty string.
        var currentTag: String? = ""
        if (task != null) {
            // fileType 4 shows a static file icon instead of any thumbnail.
            if (task.fileType == 4) {
                val resourceID = if (imageView.context.getSharedPreferences(
                        "base_sp",
                        Context.MODE_PRIVATE
                    ).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
                ) R.drawable.ic_task_file_dark else R.drawable.ic_task_file

                // Clearing first cancels any pending Glide load on this recycled view so it cannot
                // later overwrite the icon.
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(resourceID)
                currentTag = resourceID.toString()
            } else {

                val resourceID = if (imageView.context.getSharedPreferences(
                        "base_sp",
                        Context.MODE_PRIVATE
                    ).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
                ) R.mipmap.parse_video_placeholder_white else R.mipmap.parse_video_placeholder

                val thumbPlaceholder = resourceID
                val thumbUrl = task.thumbnailUrl
                if (!thumbUrl.isNullOrEmpty()) {
                    // A thumbnail string that is not http or https is never loaded; the view just
                    // gets the placeholder.
                    if (!URLUtil.isNetworkUrl(thumbUrl)) {
                        Glide.with(imageView).clear(imageView)
                        imageView.setImageResource(thumbPlaceholder)
                    } else {
                        // When the tag already holds this URL the request is skipped, so rebinding
                        // the same row does not restart the load.
                        if (thumbUrl != imageView.getTag(R.id.data_cell)) {
                            val task = task.thumbnailUrl

                            if (!task.isNullOrEmpty()) {
                                val placeholderID = if (imageView.context.getSharedPreferences(
                                        "base_sp",
                                        Context.MODE_PRIVATE
                                    ).getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
                                ) R.mipmap.parse_video_placeholder_white else R.mipmap.parse_video_placeholder
                                val placeholder = RequestOptions()
                                    .placeholder(placeholderID)
                                    .error(placeholderID)
                                    .fallback(placeholderID) as RequestOptions

                                val cdnUrl = CdnUrlResolver.resolveUrl(task)
                                (((Glide.with(imageView)
                                    .`as`(Drawable::class.java))
                                    .load(cdnUrl)
                                    .apply(placeholder)) as RequestBuilder<*>)
                                    .into(imageView)
                            }
                        }
                        // The tag is set to the URL whether or not a request was started.
                        currentTag = thumbUrl
                    }
                } else {
                    // With no thumbnail URL, only a complete task binds its local URI; an
                    // incomplete one binds no file and relies on the placeholder options.
                    // DiskCacheStrategy.ALL caches both source and decoded result.
                    currentTag = if (task.isComplete) task.localUri else ""
                    val uri = Uri.parse(currentTag)

                    // load(Uri) applies the theme and signature itself for android.resource URIs.
                    val request = Glide.with(imageView).`as`(Drawable::class.java)
                    (((((request.load(uri))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).placeholder(thumbPlaceholder))
                        .error(thumbPlaceholder)
                        .fallback(thumbPlaceholder)) as RequestBuilder<*>)
                        .into(imageView)
                }
            }
        }
        imageView.setTag(R.id.data_cell, currentTag)
    }

    @JvmStatic
    fun bindDuration(durationView: AppCompatTextView, info: ParseInfo?) {
        if (info != null) {
            // A non-positive duration hides the view, but the formatted text is set either way.
            durationView.visibility = if (info.duration * 1000L > 0) View.VISIBLE else View.GONE
            durationView.text = FormatUtils.formatSeconds(info.duration)
        }
    }

    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun setSizeText(view: TextView, size: Long) {
        // -2 and 0 hide the view, -1 shows "--MB", and every other value, including other
        // negatives, goes to formatBytes with two decimals.
        if (size == -2L) {
            view.visibility = View.GONE
        } else if (size == -1L) {
            view.visibility = View.VISIBLE
            view.text = "--MB"
        } else if (size == 0L) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = FormatUtils.formatBytes(size, "%.2f")
        }
    }

    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun bindQuality(qualityView: AppCompatTextView, info: ParseInfo?) {
        if (info != null) {
            if (info.quality.isNullOrEmpty()) {
                qualityView.visibility = View.GONE
            } else {
                qualityView.visibility = View.VISIBLE
                val rawResolution = info.quality ?: ""
                // Normalises numeric prefixes: "0720p" splits to ["0720", ""] and becomes "720p",
                // while "1080p60" splits to ["1080", "60"] and becomes "1080p". Any other part
                // count, or a non-numeric prefix like "HDp", is shown unchanged.
                val split = rawResolution.split("p")

                val str = if (split.size == 2) {
                    try {
                        String.format(Locale.ROOT, "%dp", (split[0] as String).toInt())
                    } catch (e: Exception) {
                        rawResolution
                    }
                } else {
                    rawResolution
                }

                qualityView.text = str
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun bindVideoSize(durationView: TextView, info: ParseInfo?) {
        if (info != null) {
            // Logs totalSize but displays combinedSize; a null info shows "--MB" through -1.
            AppLog.log("bindVideoSize","size is: ${info.totalSize}")
            setSizeText(durationView, info.combinedSize)
        } else{
            setSizeText(durationView, -1L)
        }
    }

    @JvmStatic
    fun bindCheckIcon(view: AppCompatImageView, info: ParseInfo?) {
        // A selected item shows the filled box in both themes; only the unchecked outline follows
        // the dark theme.
        val resId = if (info != null && info.isSelected) {
            R.drawable.ic_check_box
        } else {
            if (view.context.getSharedPreferences("base_sp", Context.MODE_PRIVATE)
                    .getInt("theme", R.style.AppThemeMaterial_Light) == R.style.AppThemeMaterial
            ) R.drawable.ic_check_box_outline_blank_dark else R.drawable.ic_check_box_outline_blank
        }
        view.setImageResource(resId)
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike setVisibleOrGone, hiding here keeps the view's layout space.
     */
    @JvmStatic
    fun setVisibleOrInvisible(view: View, isVisible: Boolean) {
       view.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
