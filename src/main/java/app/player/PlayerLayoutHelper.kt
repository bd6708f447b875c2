/*
 * Formats playback times for the player and lays out its controls around the system bars.
 * formatTime reuses one Formatter that writes into a shared StringBuilder. The companion helpers
 * inspect launch intents, detect display cutouts, set immersive window flags, and work out
 * per-edge insets for the controls. Inset layout goes in stages: status-bar height, then
 * navigation-bar detection and vendor-specific height, then a choice of edges by rotation, and
 * last the margins, padding and landscape/portrait visibility.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ViewModel
import app.databinding.PlayerControlsBinding2
import androidx.core.content.IntentCompat
import app.media3.NavigationBarUtils
import app.view.setMargins
import free.video.downloader.converter.music.R
import free.video.downloader.converter.music.App
import java.util.Formatter
import java.util.Locale

class PlayerLayoutHelper  : ViewModel() {

    val rotationMap = intArrayOf(0, 6, 4, 5, 1)
    /**
     * Created together on first use in formatTime; the formatter appends into this builder, so
     * both must stay paired.
     */
    var formatBuilder: StringBuilder? = null
    var formatter: Formatter? = null
    var category = "general"
    var lastIndex = -1

    /**
     * Returns [ms] formatted as H:MM:SS, or MM:SS below one hour.
     */
    fun formatTime(ms: Int): String {
        if (formatBuilder == null) {
            formatBuilder = StringBuilder()
            formatter = Formatter(formatBuilder, Locale.getDefault())
        }
        // Integer division truncates toward zero. For example, 3,725,999 ms gives 3725 s, which is
        // hours 1, minutes 2 and seconds 5, shown as "1:02:05".
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        // The formatter appends to the shared builder, so it is cleared first; otherwise each
        // result would carry every earlier time in front of it.
        formatBuilder?.setLength(0)
        val activeFormatter = formatter ?: return ""
        // Below one hour the hours field is dropped, so 59,000 ms gives "00:59".
        return if (hours > 0) activeFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
            .toString() else activeFormatter.format("%02d:%02d", minutes, seconds).toString()
    }

    companion object {

        /**
         * Returns true only for ACTION_VIEW carrying data, or ACTION_SEND carrying a Uri in
         * EXTRA_STREAM. A null or empty action, or any other action, gives false. The Uri's type
         * is not checked.
         */
        fun hasMediaIntent(intent: Intent): Boolean {
            val action = intent.action
            var uri: Uri? = null
            if (!TextUtils.isEmpty(action)) {
                uri = when (action) {
                    Intent.ACTION_VIEW -> intent.data
                    Intent.ACTION_SEND -> {
                        // API 33 and up uses the typed IntentCompat lookup; older versions use the
                        // untyped getter.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) IntentCompat.getParcelableExtra(
                            intent, Intent.EXTRA_STREAM, Uri::class.java
                        ) else
                            intent.getParcelableExtra<Uri?>(
                                Intent.EXTRA_STREAM
                            )
                    }

                    else -> null
                }
            }
            return uri != null
        }

        /**
         * Returns false below API 28. It also returns false when the decor view has no root insets
         * yet, as happens before it is attached, and when the cutout has no bounding rectangles.
         */
        fun hasDisplayCutout(window: Window): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val rootWindowInsets = window.decorView.rootWindowInsets
                !(rootWindowInsets?.displayCutout?.boundingRects.isNullOrEmpty())
            } else {
                false
            }
        }

        /**
         * Enabling sets one fixed visibility value and, on API 28 and up, lets content extend into
         * short-edge cutouts. Disabling sets another value but leaves any cutout mode already set
         * in place. Both paths add the same window flag and paint both system bars black.
         */
        fun setImmersiveMode(window: Window, enable: Boolean) {
            if (enable) {
                window.decorView.systemUiVisibility = 5894
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val attributes = window.attributes
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = attributes
                }
            } else {
                window.decorView.systemUiVisibility = 1792
            }
            window.addFlags(Int.MIN_VALUE)
            window.statusBarColor = Color.BLACK
            window.navigationBarColor = Color.BLACK
        }

        /**
         * Computes the status- and navigation-bar sizes for the current device and rotation, then
         * moves the player controls clear of them. It also switches between the landscape and
         * portrait time and button views.
         */
        fun applyInsetsToControls(activity: Activity, binding: PlayerControlsBinding2) {
            val controlsBar = binding.controlsBar
            val controlsRow = binding.controlsRow
            val layoutBottom = binding.layoutBottom
            // On API 35 and above the method returns before touching any view.
            if (android.os.Build.VERSION.SDK_INT >= 35) {
                return
            }
            var statusBarHeight = 0
            var navigationBarHeight = 0

            // The status-bar height stays 0 when the platform dimension resource cannot be found.
            var resourceId =
                activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
            }

            // Check if device has a visible navigation bar by comparing screen metrics

            val redDisplay =
                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val realSize = Point()
            val size = Point()
            // getSize reports the usable area without system decorations, while getRealSize
            // reports the whole display. A difference on either axis counts as a visible
            // navigation bar; for example, 1080x2400 real against 1080x2280 usable gives true.
            redDisplay.getSize(size)
            redDisplay.getRealSize(realSize)
            val hasVisibleNavigationBar =
                realSize.y != size.y || realSize.x != size.x

            if (hasVisibleNavigationBar) {
                resourceId =
                    activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    // The vendor branch runs unless hasNavigationBar(activity) is true, or unless
                    // the device is Xiaomi and hasNavigationBar(App.instance) is true. In those
                    // cases the height is instead derived from the display sizes, or forced to 0
                    // when force_fsg_nav_bar is nonzero.
                    navigationBarHeight =
                        if ((!Build.MANUFACTURER.uppercase(Locale.ROOT)
                                .contains("XIAOMI".uppercase(Locale.ROOT)) ||
                                    !NavigationBarUtils.hasNavigationBar(App.instance)) &&
                            !NavigationBarUtils.hasNavigationBar(activity)
                        ) {
                            // Both sides are upper-cased, so the manufacturer match ignores case.
                            // Vivo reports 0 when its gesture setting is nonzero, and Huawei does
                            // the same when navigationbar_is_min is nonzero.
                            if (Build.MANUFACTURER.uppercase(Locale.ROOT)
                                    .contains("vivo".uppercase(Locale.ROOT))
                            ) {
                                if (Settings.Secure.getInt(
                                        activity.contentResolver,
                                        "navigation_gesture_on",
                                        0
                                    ) != 0
                                ) {
                                    0
                                } else {
                                    activity.resources.getDimensionPixelSize(resourceId)
                                }
                            } else if (Build.MANUFACTURER.uppercase(Locale.ROOT)
                                    .contains("HUAWEI".uppercase(Locale.ROOT))
                            ) {
                                if (Settings.Global.getInt(
                                        activity.contentResolver,
                                        "navigationbar_is_min",
                                        0
                                    ) != 0
                                ) {
                                    0
                                } else {
                                    activity.resources.getDimensionPixelSize(resourceId)
                                }
                            } else {
                                activity.resources.getDimensionPixelSize(resourceId)
                            }
                        } else if (Settings.Global.getInt(
                                activity.contentResolver,
                                "force_fsg_nav_bar",
                                0
                            ) == 0
                        ) {
                            // Derive the bar height from the real and usable display heights
                            val display =
                                (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                            val size = Point()
                            val realSize = Point()
                            display.getSize(size)
                            display.getRealSize(realSize)
                            // For example, a real height of 2400, a usable height of 2280 and a
                            // status bar of 80 give 120 - 80 = 40 px.
                            val fullHeight = realSize.y - size.y

                            val statusBarId =
                                activity.resources.getIdentifier(
                                    "status_bar_height",
                                    "dimen",
                                    "android"
                                )
                            val statusHeight =
                                if (statusBarId > 0) activity.resources.getDimensionPixelSize(
                                    statusBarId
                                ) else 0

                            val gestureHeight = fullHeight - statusHeight

                            // A gap no larger than the status bar gives zero or a negative value,
                            // and the system dimension is used instead.
                            if (gestureHeight <= 0) {
                                // Fall back to the system dimension
                                activity.resources.getDimensionPixelSize(resourceId)
                            } else {
                                gestureHeight
                            }
                        } else {
                            0
                        }
                }

            }

            // This second check compares heights only, unlike hasVisibleNavigationBar, which also
            // compares widths.
            val dm = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(dm)
            val mScreenHeight: Int = dm.heightPixels
            val dmRealMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(dmRealMetrics)
            val mRealHeight = dmRealMetrics.heightPixels
            val mExistNavigationBar = mRealHeight > mScreenHeight
            val density: Float =
                App.instance?.resources?.displayMetrics?.density ?: 1.0f
            // 12 dp converted to pixels and rounded; at density 2.75 this is 12 * 2.75 + 0.5 =
            // 33.5, truncated to 33. Density falls back to 1 when the app instance is null.
            val paddingPx = (12.0f * density + 0.5f).toInt()


            val mRotation: Int = activity.windowManager.defaultDisplay.rotation

            // -100 is kept for an unexpected rotation value
            var topInset = -100
            var bottomInset = -100
            var leftInset = -100
            var rightInset = -100
            // A height gap or ROTATION_0 picks the portrait arrangement: status bar on top,
            // navigation bar at the bottom, and padding at both sides. The per-rotation cases
            // apply only when the display is rotated and shows no height gap.
            if (mExistNavigationBar || mRotation == Surface.ROTATION_0) {
                topInset = statusBarHeight
                bottomInset = navigationBarHeight
                leftInset = paddingPx
                rightInset = paddingPx
            } else {
                when (mRotation) {
                    // In this case the navigation bar takes the left edge. The right edge gets the
                    // status-bar height when a cutout exists, otherwise the padding.
                    Surface.ROTATION_90 -> {
                        topInset = statusBarHeight
                        bottomInset = 0
                        val hasCutout =
                            hasDisplayCutout(activity.window)
                        leftInset = navigationBarHeight
                        rightInset = if (hasCutout) statusBarHeight else paddingPx
                    }

                    // The status and navigation insets swap between top and bottom.
                    Surface.ROTATION_180 -> {
                        topInset = navigationBarHeight
                        bottomInset = statusBarHeight
                        leftInset = paddingPx
                        rightInset = paddingPx
                    }

                    // This mirrors ROTATION_90: the navigation bar takes the right edge and the
                    // cutout decides the left.
                    Surface.ROTATION_270 -> {
                        topInset = statusBarHeight
                        bottomInset = 0
                        val hasCutout =
                            hasDisplayCutout(activity.window)
                        rightInset = navigationBarHeight
                        leftInset = if (hasCutout) statusBarHeight else paddingPx
                    }
                }
            }

            // Landscape is decided by rotation alone, whichever branch set the insets.
            val mIsLandscape =
                mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270
            // A zero inset is replaced by the 12 dp padding. For example, ROTATION_90 with a
            // navigation-bar height of 0 gives a left margin equal to the padding.
            val leftMarginPx = if (leftInset != 0) leftInset else paddingPx
            val rightMarginPx = if (rightInset != 0) rightInset else paddingPx
            // Left-side values go to the lock button, the controls row and the seek bar;
            // right-side values go to the rotate button, the back view and the seek bar.
            binding.buttonLock.setMargins(
                0, leftMarginPx, 0
            )
            binding.buttonRotate.setMargins(
                rightMarginPx, 0, 0
            )
            // Only the top padding of layoutBottom changes; its other three sides keep their
            // current values.
            layoutBottom.setPadding(
                layoutBottom.paddingLeft,
                topInset,
                layoutBottom.paddingRight,
                layoutBottom.paddingBottom
            )
            controlsRow.setMargins(
                0, leftMarginPx, 0
            )
            binding.root.findViewById<View>(R.id.iv_back)?.setMargins(
               rightMarginPx, 0, 0
            )

            binding.seekBarProgress.setMargins(
                rightMarginPx, leftMarginPx, 0
            )

            controlsBar.setMargins(
                0,0,bottomInset
            )

            // Views looked up by id are skipped when this layout does not contain them.
            binding.root.findViewById<View>(R.id.left_time_landscape)?.visibility =
                if (mIsLandscape) View.VISIBLE else View.GONE
            binding.root.findViewById<View>(R.id.right_time_landscape)?.visibility =
                if (mIsLandscape) View.VISIBLE else View.GONE
            binding.textDuration.visibility =
                if (mIsLandscape) View.GONE else View.VISIBLE
            binding.textCurrentTime.visibility =
                if (mIsLandscape) View.GONE else View.VISIBLE
            controlsRow.visibility =
                if (mIsLandscape) View.VISIBLE else View.GONE
            // The list button is visible only in portrait while controlsBar is visible, so it
            // reflects controlsBar's visibility at the time of the call.
            binding.root.findViewById<View>(R.id.v_btn_list)?.visibility =
                if (mIsLandscape || controlsBar.visibility != View.VISIBLE) View.GONE else View.VISIBLE

        }
    }
}
