package app.favorite

import free.video.downloader.converter.music.data.RecommendSiteBean
import ha.a_2

/**
 * Gives Gson the target type for every list parsed in loadSitesOrDefault.
 */
class SiteListType : a_2<List<RecommendSiteBean>>()
