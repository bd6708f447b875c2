package app.favorite

import free.video.downloader.converter.music.data.RecommendSiteBean
import ha.a_2

/**
 * Gives Gson the target type for parsing debugEntranceJson as a list of RecommendSiteBean.
 */
class DebugSiteListType : a_2<List<RecommendSiteBean>>()
