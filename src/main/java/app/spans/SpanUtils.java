package app.spans;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

@Deprecated
public final class SpanUtils {
    /** Sets the span, first removing spans of the same class with the same range and flags. */
    public static void setUniqueSpan(SpannableStringBuilder to, Object span, int start, int end) {
        for (Object existing: to.getSpans(start, end, span.getClass())) {
            // getSpans also returns spans that merely overlap; only those with this exact range
            // and flags are removed, so others stay.
            if (to.getSpanStart(existing) == start
                    && to.getSpanEnd(existing) == end
                    && to.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                to.removeSpan(existing);
            }
        }
        to.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
