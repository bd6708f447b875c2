/*
 * Kotlin no-argument function storing a video title, poster and float duration. Invoke returns
 * them as "title: …, duration: …, poster: …", for example a duration of 12.5 prints as 12.5.
 */
package extractors;

import kotlin.jvm.functions.Function0;

public final class ParsedVideoInfoLog implements Function0 {
    public final String title;
    public final float duration;
    public final String poster;

    public ParsedVideoInfoLog(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    @Override
    public Object invoke() {
        return "title: " + this.title + ", duration: " + this.duration + ", poster: " + this.poster;
    }
}
