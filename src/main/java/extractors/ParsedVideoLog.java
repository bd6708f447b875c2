/*
 * Kotlin no-argument function that keeps a title, poster and duration and on invoke returns the
 * labelled text "title: …, duration: …, poster: …". Its constructor takes the duration first.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class ParsedVideoLog implements Function0 {
    public final String title;
    public final float duration;
    public final String poster;

    public ParsedVideoLog(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    @Override
    public Object invoke() {
        return "title: " + this.title + ", duration: " + this.duration + ", poster: " + this.poster;
    }
}
