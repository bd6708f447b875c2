/*
 * Builds a value on demand from a stored object and a type code. invoke casts the object to the
 * type expected for that code and returns a log message, except for code 4, which returns a pixel
 * size. An object of the wrong type for its code throws ClassCastException.
 */
package app.webdownload

import free.video.downloader.converter.music.data.LabelData
import free.video.downloader.converter.music.view.activity.ImgPreviewActivity
import free.video.downloader.converter.music.view.view.HomepageView2

internal class DebugMessageSupplier(private val value: Any, private val type: Int) :
  () -> Any {
  override operator fun invoke(): Any {
    return when (type) {
      0 -> {
        val data = value as LabelData
        "WebParentTag:: initLabelWebView: labelBean: $data"
      }
      1 -> {
        val tasks = value as ArrayList<*>
        "Find ${tasks.size} lost entitlement, need restore."
      }
      2 -> {
        val e = value as Exception
        "upload: e: $e"
      }
      3 -> {
        val it = value as ImgPreviewActivity
        "ImgPreviewTT:: onCreate: imgUrl: ${it.path}"
      }
      4 -> {
        val view = value as HomepageView2
        // 4 dp in pixels, rounded to nearest: density 2.75 gives 4 × 2.75 + 0.5 = 11.5, so 11.
        val context = view.context
        (4.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()
      }
      else -> {
        // Any code other than 0 to 4 expects a Triple.
        val parserList = value as Triple<*, *, *>
        "tt sdk ParserHelper.getParserChain fist: ${parserList.first} second: ${parserList.second} third: ${parserList.third}"
      }
    }
  }
}
