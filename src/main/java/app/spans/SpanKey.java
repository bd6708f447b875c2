/*
 * Deprecated media3 language-feature span that attaches a fixed label and integer index to text.
 */
package app.spans;

import androidx.media3.common.text.LanguageFeatureSpan;

@Deprecated
public final class SpanKey implements LanguageFeatureSpan {
    public final String label;
    public final int index;

    public SpanKey(String label, int index) {
        this.label = label;
        this.index = index;
    }
}
