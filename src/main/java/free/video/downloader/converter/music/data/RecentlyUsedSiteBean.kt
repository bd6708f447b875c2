package free.video.downloader.converter.music.data

/**
 * 最近访问的网页数据结构
 * [site] 网站地址
 * [createTimeMillis] 记录创建时间
 */
data class RecentlyUsedSiteBean(val site: String, val createTimeMillis: Long, val isSocialType: Boolean = false, val avatarUrl: String? = "", val bloggerUrl: String? = "")
