/*
 * Formats title, duration and poster into one line, "title: T, duration: D, poster: P", when
 * invoke is called.
 */
package extractors;

import app.functions.NullaryFunction;

public final class TitleDurationPosterLog implements NullaryFunction {
    public final String title;
    public final float duration;
    public final String poster;

    public TitleDurationPosterLog(float duration, String title, String poster) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
    }

    public final Object invoke() {
        StringBuilder sb = new StringBuilder();
        sb.append("title: ");
        sb.append(this.title);
        sb.append(", duration: ");
        // A float duration of 12.5 prints as 12.5 and 30 prints as 30.0, while a null title or
        // poster prints as "null".
        sb.append(this.duration);
        sb.append(", poster: ");
        sb.append(this.poster);
        return sb.toString();
    }
}
