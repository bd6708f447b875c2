/*
 * Extracts a csrf_token value from a body by regex, up to the next quote-and-closing-brace;
 * returns null if unmatched or on error.
 */
package app.ins.parse

import java.util.regex.Pattern

internal object CsrfTokenExtractor : (String) -> String? {
    override fun invoke(body: String): String? {
        try {
            val matcher = Pattern.compile("\\\"csrf_token\\\":\\\"(.*?)\\\"\\}").matcher(body)
            if (matcher.find()) {
                return if (matcher.groupCount() >= 1) matcher.group(1) else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
