/*
 * Turns a drawable into a bitmap of the requested size and config. A bitmap drawable's own bitmap
 * is returned untouched when its config already matches and either inexact sizes are allowed or
 * the computed scale is exactly 1. Otherwise the drawable is drawn into a new bitmap sized by
 * ScaleCalculator, with its bounds saved and restored around the draw.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import media.gif.ScaleCalculator
import coil.size.Size
import size.Scale
import kotlin.math.roundToInt

internal object DrawableBitmaps {
    /**
     * 将 [Drawable] 转换为 [Bitmap]，并尽量不拷贝图片数据。
     */
    @JvmStatic
    fun toBitmap(
        drawable: Drawable,
        optimalConfig: Bitmap.Config?,
        actualCfg: Size,
        actualScale: Scale,
        allowInexactSize: Boolean,
    ): Bitmap {
        // 如果当前图片 [Bitmap] 已满足所有条件 (尺寸和格式)，尽可能避免创建图片副本
        if (drawable is BitmapDrawable) {
            // The config check below treats a null or hardware request as ARGB_8888, the same
            // config a new bitmap would get further down.
            val currentBitmap = drawable.bitmap

            // 检测图片的格式是否满意
            if (currentBitmap.config == (if (optimalConfig != null && !optimalConfig.isHardware) optimalConfig else Bitmap.Config.ARGB_8888)) {
                // 检查图片尺寸是否适合
                if (allowInexactSize) {
                    return currentBitmap
                }
                val originalWidth = currentBitmap.width
                val originalHeight = currentBitmap.height
                // Size.ORIGINAL keeps the bitmap's own dimensions as the target, so the target
                // equals the source on that side.
                val normalizedWidth = if (actualCfg == Size.ORIGINAL) originalWidth else ScaleUtils.resolveSize(actualCfg.width, actualScale)
                val normalizedHeight = if (actualCfg == Size.ORIGINAL) originalHeight else ScaleUtils.resolveSize(actualCfg.height, actualScale)
                val scale = ScaleCalculator.computeScale(
                    originalWidth,
                    originalHeight,
                    normalizedWidth,
                    normalizedHeight,
                    actualScale
                )
                if (scale == 1.0) {
                    return currentBitmap
                }
            }
        }
        val result = drawable.mutate()
        val configs = ScaleUtils.CONFIGS
        // 没有有效尺寸时使用 512
        val normalizedWidth = (if (result is BitmapDrawable) result.bitmap?.width ?: result.intrinsicWidth else result.intrinsicWidth).let { if (it <= 0) 512 else it }
        // A drawable without an intrinsic size, such as a color drawable reporting -1, therefore
        // yields a 512 by 512 source.
        val normalizedHeight = (if (result is BitmapDrawable) result.bitmap?.height ?: result.intrinsicHeight else result.intrinsicHeight).let { if (it <= 0) 512 else it }
        val normalizedResultWidth = if (actualCfg == Size.ORIGINAL) normalizedWidth else ScaleUtils.resolveSize(actualCfg.width, actualScale)
        val normalizedResultHeight = if (actualCfg == Size.ORIGINAL) normalizedHeight else ScaleUtils.resolveSize(actualCfg.height, actualScale)
        val scale = ScaleCalculator.computeScale(
            normalizedWidth,
            normalizedHeight,
            normalizedResultWidth,
            normalizedResultHeight,
            actualScale
        )
        // For example, a 200 by 100 source at scale 0.5 gives a 100 by 50 bitmap.
        val bitmapWidth = (normalizedWidth * scale).roundToInt()
        val bitmapHeight = (normalizedHeight * scale).roundToInt()
        // A hardware bitmap cannot be drawn into through a Canvas, so ARGB_8888 is used instead.
        val actualConfig = if (optimalConfig == null || optimalConfig.isHardware) {
            Bitmap.Config.ARGB_8888
        } else {
            optimalConfig
        }
        val result2 = Bitmap.createBitmap(bitmapWidth, bitmapHeight, actualConfig)
        val bounds = result.bounds

        // Bounds are saved because setBounds changes the drawable that the caller still holds.
        val oldLeft = bounds.left
        val oldTop = bounds.top
        val oldRight = bounds.right
        val oldBottom = bounds.bottom

        // 将 Drawable 设置为绘图边界和缩放比
        result.setBounds(0, 0, bitmapWidth, bitmapHeight)

        // 使用 Drawable 内置的 #draw 方法。
        result.draw(Canvas(result2))

        // 恢复 Drawable 旧的边界
        result.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return result2
    }
}
