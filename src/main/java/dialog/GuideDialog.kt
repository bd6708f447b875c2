/*
 * Shows a two-page swipeable guide for a site named by type. Each page lists up to three GuideTip
 * steps, with a page indicator and a title that changes with the page. The init block picks two
 * tip lists by type, hands them to GuidePagerAdapter and registers GuidePageChangeListener. That
 * listener reads this dialog's binding to swap the title and toggle the image view. onStart sizes
 * the window to most of the screen, and dismiss logs a close event with the type when the dialog
 * was showing.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.PagerLayoutBinding
import app.download.ui.ClickDispatcher
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.view.activity.LinkActivity
import logging.AppLog
import app.util3.EventAgent
import ui.setSafeClickListener

/**
 * 分享获取视频文案图标展示弹窗
 */
class GuideDialog(activity: LinkActivity, val type: String) : Dialog(activity, R.style.TransparentDialog) {

    /**
     * Readable from outside so GuidePageChangeListener can update the title and image view. If
     * binding fails it stays null, and the pager then gets no adapter.
     */
    var binding: PagerLayoutBinding? = null
        private set

    init {
        LayoutInflater.from(activity).inflate(R.layout.layout_download_guide_container, null).apply {
            binding = DataBindingUtil.bind(this)
            setContentView(this)

            this@GuideDialog.findViewById<TextView>(R.id.ok_btn).setOnClickListener(CloseClickListener(this@GuideDialog))
            // The starting title matches the one the listener sets for page 0.
            binding?.titleView?.text = context.resources.getString(R.string.for_iOS)
            binding?.imageView?.setSafeClickListener(ClickDispatcher(this@GuideDialog, 1))

            // Both lists start empty, so an unrecognized type still yields two pages, each showing
            // layout defaults with its third row hidden.
            var firstItems: List<GuideTip> = emptyList()
            var secondItems: List<GuideTip> = emptyList()
            // The match is exact and case-sensitive, and six type strings are recognized. The
            // order of lists differs by type, so page 0 holds paste steps for some types and share
            // steps for others.
            when (type) {
                "TikTok" -> {
                    firstItems = listOf(GuideTip.TTPaste1, GuideTip.TTPaste2, GuideTip.TTPaste3)
                    secondItems = listOf(GuideTip.TTShare1, GuideTip.TTShare2, GuideTip.TTShare3)
                }

                "X" -> {
                    firstItems = listOf(GuideTip.XShare1, GuideTip.XShare2, GuideTip.XShare3)
                    secondItems = listOf(GuideTip.XPaste1, GuideTip.XPaste2, GuideTip.XPaste3)
                }

                "Instagram" -> {
                    firstItems = listOf(GuideTip.IGShare1, GuideTip.IGShare2, GuideTip.IGShare3)
                    secondItems = listOf(GuideTip.IGPaste1, GuideTip.IGPaste2, GuideTip.IGPaste3)
                }

                "Spotify" -> {
                    firstItems = listOf(GuideTip.SPPaste1, GuideTip.SPPaste2, GuideTip.SPPaste3)
                    secondItems = listOf(GuideTip.SPShare1, GuideTip.SPShare2, GuideTip.SPShare3)
                }
                "Facebook" -> {
                    // This first list has only two entries, so page 0 hides its third row and puts
                    // the app name in the second step.
                    firstItems = listOf(GuideTip.FBPaste1, GuideTip.FBPaste2)
                    secondItems = listOf(GuideTip.FBShare1, GuideTip.FBShare2, GuideTip.FBShare3)
                }
                "Pinterest" -> {
                    firstItems = listOf(GuideTip.PINPaste1, GuideTip.PINPaste2, GuideTip.PINPaste3)
                    secondItems = listOf(GuideTip.PINShare1, GuideTip.PINShare2, GuideTip.PINShare3)
                }
            }

            binding?.pager?.adapter = GuidePagerAdapter(firstItems, secondItems)
            binding?.indicator?.setViewPager(binding?.pager)
            binding?.pager?.addOnPageChangeListener(GuidePageChangeListener(this@GuideDialog))
        }
    }

    /**
     * The close event is logged only for a dialog that was showing, tagged with type.
     */
    override fun dismiss() {
        // super.dismiss() clears isShowing, so read it first
        val wasShowing = isShowing
        super.dismiss()
        if (wasShowing) {
            val p = Bundle().apply {
                putString("site", type)
            }
            EventAgent.logEvent(context, "downloader_guide_close", p)
        }
    }

    override fun onStart() {
        super.onStart()
        //  设置宽高
        context.resources?.displayMetrics?.let {
            val w: Int = (it.widthPixels * 0.88).toInt()
            val h = it.heightPixels
            AppLog.log("DownloadGuideDialog", "dialogHeight: $h")
            // The window gets a fixed height of 90% of the screen; e.g. a 1080x2400 px screen
            // gives a 950x2160 px window.
            val againH = (h * 0.9).toInt()
            window?.setLayout(w, againH)
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    /**
     * Builds the two pages on demand from the lists. Each page is a freshly inflated view, so
     * nothing is kept between instantiateItem and destroyItem.
     */
    class GuidePagerAdapter(val firstItems: List<GuideTip>, val secondItems: List<GuideTip>) : PagerAdapter() {
        /**
         * There are always two pages, whatever the list contents.
         */
        override fun getCount() = 2

        /**
         * The identity check works because instantiateItem returns the page view itself as its key
         * object.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        /**
         * Position 0 builds from firstItems with guide1_layout; any other position builds from
         * secondItems with guide2_layout.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val v = when (position) {
                0 -> {
                    LayoutInflater.from(container.context).inflate(R.layout.guide1_layout, container, false).also { view ->
                        firstItems.getOrNull(0)?.run {
                            val txt = view.context.getString(textRes)
                            view.findViewById<TextView>(R.id.label_one).text = txt
                            view.findViewById<ImageView>(R.id.left_icon).setImageResource(iconRes)
                        }
                        firstItems.getOrNull(1)?.run {
                            val resStr = textRes
                            // With two entries the second step carries the app name; with three,
                            // the third step does.
                            val txt = if (firstItems.size < 3) {
                                view.context.getString(resStr, view.context.getString(R.string.app_name))
                            } else {
                                view.context.getString(resStr)
                            }
                            val resIcon = iconRes
                            view.findViewById<TextView>(R.id.label_two).text = txt
                            view.findViewById<ImageView>(R.id.center_icon).setImageResource(resIcon)
                        }
                        // Hiding takes the row container as well as its label and icon.
                        if (firstItems.size < 3) {
                            view.findViewById<View>(R.id.layout_content3).visibility = View.GONE
                            view.findViewById<View>(R.id.label_three).visibility = View.GONE
                            view.findViewById<View>(R.id.right_icon).visibility = View.GONE
                        } else {
                            firstItems.getOrNull(2)?.run {
                                val txt = view.context.getString(textRes, view.context.getString(R.string.app_name))
                                val resIcon = iconRes
                                view.findViewById<TextView>(R.id.label_three).text = txt
                                view.findViewById<ImageView>(R.id.right_icon).setImageResource(resIcon)
                            }
                        }
                    }
                }

                else -> {
                    LayoutInflater.from(container.context).inflate(R.layout.guide2_layout, container, false).also { view ->
                        secondItems.getOrNull(0)?.run {
                            val txt = view.context.getString(textRes)
                            view.findViewById<TextView>(R.id.label_one).text = txt
                            val resIcon = iconRes
                            view.findViewById<ImageView>(R.id.left_icon).setImageResource(resIcon)
                        }
                        secondItems.getOrNull(1)?.run {
                            // On this page the second step is never formatted with the app name,
                            // whatever the list size; only a third entry gets it.
                            val txt = view.context.getString(textRes)
                            val resIcon = iconRes
                            view.findViewById<TextView>(R.id.label_two).text = txt
                            view.findViewById<ImageView>(R.id.center_icon).setImageResource(resIcon)
                        }
                        if (secondItems.size < 3) {
                            view.findViewById<View>(R.id.layout_content3).visibility = View.GONE
                            view.findViewById<View>(R.id.label_three).visibility = View.GONE
                            view.findViewById<View>(R.id.right_icon).visibility = View.GONE
                        } else {
                            secondItems.getOrNull(2)?.run {
                                val txt = view.context.getString(textRes, view.context.getString(R.string.app_name))
                                val resIcon = iconRes
                                view.findViewById<TextView>(R.id.label_three).text = txt
                                view.findViewById<ImageView>(R.id.right_icon).setImageResource(resIcon)
                            }
                        }
                    }
                }
            }
            // The adapter adds the view to the container itself, as PagerAdapter requires, and
            // destroyItem removes that same view.
            container.addView(v)
            return v
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * POSITION_NONE makes the ViewPager discard and recreate both pages whenever
         * notifyDataSetChanged is called.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }
}
