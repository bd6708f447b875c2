/*
 * Gson type token that carries the List<RecommendSiteBean> type for parsing the debug entrance
 * list.
 */
package app.favorite

import free.video.downloader.converter.music.data.RecommendSiteBean
import com.google.gson.reflect.TypeToken

class DebugSiteListType : TypeToken<List<RecommendSiteBean>>()
