/*
 * Gson type token for List<RecommendSiteBean>, so parsing keeps the element type.
 */
package dialog

import free.video.downloader.converter.music.data.RecommendSiteBean
import com.google.gson.reflect.TypeToken as TypeTokenBase

class RecommendSiteListType : TypeTokenBase<List<RecommendSiteBean>>()
