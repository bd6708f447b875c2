/*
 * Gson type token that carries the List<RecommendSiteBean> type for parsing configured site lists.
 */
package app.favorite

import free.video.downloader.converter.music.data.RecommendSiteBean
import com.google.gson.reflect.TypeToken

class SiteListType : TypeToken<List<RecommendSiteBean>>()
