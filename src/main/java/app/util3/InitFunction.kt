/*
 * Supplies values for lazy holders by type. Type 0 gives false, type 1 builds a SolroDexChain from
 * the billing config's extras, and any other type builds a language preference string from the
 * device's default locales, or null when that list is empty.
 */
package app.util3

import billing.core.BillingDataSource
import solrodex.SolroDexChain
import android.os.LocaleList
import androidx.core.os.LocaleListCompat

// Lazy initializers; [type] selects which value is built.
class InitFunction(val type: Int): ()-> Any?{
    override fun invoke():Any? {
        when (type) {
            0 -> {
                return false
            }
            1 -> {
                val v = BillingDataSource.config
                return SolroDexChain(v.extras)
            }
            else -> {
                // Builds a language list with decreasing q-weights from the default locales.
                val locales = LocaleListCompat.wrap(LocaleList.getDefault())
                if (!locales.isEmpty) {
                    val size = locales.size()
                    val sb = StringBuilder()
                    // Weights count down from 9, and the loop stops once a weight reaches 0. Each
                    // locale adds its tag and its bare language, and only the first tag has no q.
                    // For example, en-US and fr-FR give "en-US,en;q=0.9,fr-FR;q=0.8,fr;q=0.7".
                    var weight = 9
                    for (i in 0 until size) {
                        // A null entry is skipped without using up a weight.
                        val locale = locales.get(i) ?: continue
                        val langTag = locale.toLanguageTag()
                        if (i != 0) {
                            sb.append(",")
                        }
                        sb.append(langTag)
                        val language = locale.language
                        if (i == 0) {
                            sb.append(",${language};q=0.${weight}")
                        } else {
                            sb.append(";q=0.${weight}")
                            weight -= 1
                            if (weight == 0) {
                                break
                            }
                            sb.append(",${language};q=0.${weight}")
                        }
                        weight -= 1
                        if (weight == 0) {
                            break
                        }
                    }
                    return sb.toString()
                } else {
                    return null
                }
            }
        }
    }
}
