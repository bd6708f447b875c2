/*
 * Computes the size a video surface takes within its parent's measure specs from the video's pixel
 * size, sample aspect ratio, rotation and a numeric scaleMode. Callers set the fields, call
 * measure with both specs, then read measuredWidth and measuredHeight. For 90 or 270 degree
 * rotation the specs are swapped before any math.
 */
package app.player

import android.view.View

internal class VideoSizer {
    var videoWidth = 0
    var videoHeight = 0
    var sarNum = 0
    /**
     * The sample aspect ratio is applied only when both parts are positive, and only in the
     * both-AT_MOST branch.
     */
    var sarDen = 0
    var rotation = 0
    var measuredWidth = 0
    var measuredHeight = 0
    /**
     * Only the value 3 is honoured when either spec is not AT_MOST; the other modes only change
     * the both-AT_MOST branch.
     */
    var scaleMode = 0

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var specW = widthMeasureSpec
        var specH = heightMeasureSpec
        if (rotation == 90 || rotation == 270) {
            val temp = specW
            specW = specH
            specH = temp
        }
        // These defaults are kept when the video size is not positive, since continue in a
        // do-while(false) jumps to the false condition and leaves the loop.
        var w = View.getDefaultSize(videoWidth, specW)
        var h = View.getDefaultSize(videoHeight, specH)
        do {
            // Mode 3 hands the measure specs through unchanged
            if (scaleMode == 3) {
                w = specW
                h = specH
                break
            }
            if (videoWidth <= 0 || videoHeight <= 0) continue
            val wMode = View.MeasureSpec.getMode(specW)
            val wSize = View.MeasureSpec.getSize(specW)
            val hMode = View.MeasureSpec.getMode(specH)
            val hSize = View.MeasureSpec.getSize(specH)
            when {
                wMode == View.MeasureSpec.AT_MOST && hMode == View.MeasureSpec.AT_MOST -> {
                    val specAspect = wSize.toFloat() / hSize.toFloat()
                    val videoAspect = when (scaleMode) {
                        // Modes 4 and 5 force 16:9 and 4:3, inverted for rotated video.
                        4 -> if (rotation == 90 || rotation == 270) 9f / 16f else 16f / 9f
                        5 -> if (rotation == 90 || rotation == 270) 3f / 4f else 4f / 3f
                        6 -> specAspect
                        else -> {
                            var ratio = videoWidth.toFloat() / videoHeight.toFloat()
                            // Example: 720x576 with SAR 16/15 gives 1.25 * 16 / 15 = 1.333.
                            if (sarNum > 0 && sarDen > 0) ratio = ratio * sarNum / sarDen
                            ratio
                        }
                    }
                    val tooWideForScreen = videoAspect > specAspect
                    when (scaleMode) {
                        // Fit inside: spec 1080x1920, video 1920x1080 gives aspect 1.778 over
                        // 0.5625, too wide, so w = 1080 and h = 607.
                        0, 4, 5 -> if (tooWideForScreen) { w = wSize; h = (wSize / videoAspect).toInt() }
                        else { h = hSize; w = (hSize * videoAspect).toInt() }
                        // Fill and crop: the same input gives h = 1920 and w = 3413, overflowing
                        // the spec width.
                        1 -> if (tooWideForScreen) { w = (hSize * videoAspect).toInt(); h = hSize }
                        else { h = (wSize / videoAspect).toInt(); w = wSize }
                        6 -> { w = wSize; h = hSize }
                        // Mode 2 and any unlisted mode fit like mode 0 but never exceed the
                        // video's own width or height.
                        2 -> if (tooWideForScreen) { w = Math.min(videoWidth, wSize); h = (w / videoAspect).toInt() }
                        else { h = Math.min(videoHeight, hSize); w = (h * videoAspect).toInt() }
                        else -> if (tooWideForScreen) { w = Math.min(videoWidth, wSize); h = (w / videoAspect).toInt() }
                        else { h = Math.min(videoHeight, hSize); w = (h * videoAspect).toInt() }
                    }
                }
                wMode == View.MeasureSpec.EXACTLY && hMode == View.MeasureSpec.EXACTLY -> {
                    // Shrinks one side to keep the video aspect: spec 1000x1000, video 1920x1080
                    // gives h = 1080 * 1000 / 1920 = 562.
                    if (videoWidth * hSize < wSize * videoHeight) {
                        w = videoWidth * hSize / videoHeight
                    } else if (videoWidth * hSize > wSize * videoHeight) {
                        h = videoHeight * wSize / videoWidth
                    }
                }
                wMode == View.MeasureSpec.EXACTLY -> {
                    val heightForWidth = videoHeight * wSize / videoWidth
                    // The aspect-derived height is dropped when it would exceed an AT_MOST height
                    // bound, keeping the default.
                    if (hMode != View.MeasureSpec.AT_MOST || heightForWidth <= hSize) {
                        h = heightForWidth
                    }
                }
                hMode == View.MeasureSpec.EXACTLY -> {
                    val widthForHeight = videoWidth * hSize / videoHeight
                    if (wMode != View.MeasureSpec.AT_MOST || widthForHeight <= wSize) {
                        w = widthForHeight
                    }
                }
                else -> {
                    // With no exact side, native size is used, then clamped to any AT_MOST bound,
                    // height first and then width, keeping the aspect.
                    w = videoWidth
                    h = videoHeight
                    if (hMode == View.MeasureSpec.AT_MOST && h > hSize) {
                        h = hSize
                        w = h * videoWidth / videoHeight
                    }
                    if (wMode == View.MeasureSpec.AT_MOST && w > wSize) {
                        w = wSize
                        h = w * videoHeight / videoWidth
                    }
                }
            }
        } while (false)
        measuredWidth = w
        measuredHeight = h
    }
}
