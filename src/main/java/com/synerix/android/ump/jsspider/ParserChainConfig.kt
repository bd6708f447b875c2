/*
 * Holds a chain of spider configs along with a per-field choice of which configured parser query
 * to use.
 */
package com.synerix.android.ump.jsspider

import androidx.annotation.Keep

@Keep
data class ParserChainConfig(
    /**
     * 设定每个字段使用第几个配置的解析查询, 默认为1
     */
    val choose: Map<String, Int>,
    /**
     * 链上成员定义
     */
    val candidates: List<SpiderConfig>,
) {
    companion object;

    /**
     * Looks up the exact type key first, then the "all" key, then the default; for example, choose
     * = {"all": 2} gives 2 for any type that has no entry of its own.
     */
    fun getChooseNum(type: String, default: Int = 1): Int {
        return choose[type] ?: choose["all"] ?: default
    }
}
