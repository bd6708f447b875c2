package free.video.downloader.converter.music.web.data

import androidx.annotation.Keep

/**
 * 规则定义
 */
@Keep
data class ReportAdapterRuleBean(val rule: String, val host: String?, val link:String?)
