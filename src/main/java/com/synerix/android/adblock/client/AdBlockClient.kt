package com.synerix.android.adblock.client

import android.content.Context

/**
 * The rule engine for one filter list (Adblock Plus syntax). It loads the list's text, keeps its
 * filter lines (comments "!" and the "[Adblock ...]" header left out) and hands them back as the
 * processed data the workers store in the filter directory.
 */
class AdBlockClient(val filterId: String, val name: String, val context: Context) {
    private var filters: List<String> = emptyList()

    fun loadBasicData(data: ByteArray, preserveRules: Boolean) {
        filters = data.decodeToString().lineSequence().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("!") && !it.startsWith("[") }.toList()
    }

    /** Null when the list held no filter. */
    fun getProcessedData(): ByteArray? = if (filters.isEmpty()) null else filters.joinToString("\n").toByteArray()

    fun getFiltersCount(): Int = filters.size
}
