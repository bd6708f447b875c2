/*
 * Kotlin no-argument function holding a page title, poster and float duration. Invoke has
 * TextBuilder.concatParts join the labelled title and poster, then appends the duration to the
 * returned builder and converts it to a string.
 */
package extractors;

import app.background.TextBuilder;

import kotlin.jvm.functions.Function0;

public final class HandleHtmlLog implements Function0 {
    public final String title;
    public final String poster;
    public final float duration;

    public HandleHtmlLog(String title, String poster, float duration) {
        this.title = title;
        this.poster = poster;
        this.duration = duration;
    }

    @Override
    public Object invoke() {
        return TextBuilder.concatParts("handleHtml, title: ", this.title, ", poster: ", this.poster, ", duration: ").append(this.duration).toString();
    }
}
