package dialog

import free.video.downloader.converter.music.data.RecommendSiteBean
import app.json.TypeTokenBase

/**
 * Carries the full generic type List<RecommendSiteBean> for Gson, which type erasure would
 * otherwise lose.
 */
class RecommendSiteListType : TypeTokenBase<List<RecommendSiteBean>>()
