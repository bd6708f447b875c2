/*
 * Formats title, poster and video URL after their labels: TextBuilder.start takes the first two
 * pairs and the last label, and the video URL is appended to the builder it returns before
 * toString.
 */
package extractors;

import app.background.TextBuilder;
import app.functions.NullaryFunction;

public final class TitlePosterVideoUrlMessage implements NullaryFunction {
    public final String title;
    public final String poster;
    public final String videoUrl;

    public TitlePosterVideoUrlMessage(String title, String poster, String videoUrl) {
        this.title = title;
        this.poster = poster;
        this.videoUrl = videoUrl;
    }

    public final Object invoke() {
        return TextBuilder.start("title: ", this.title, ", poster: ", this.poster, ", videoUrl: ").append(this.videoUrl).toString();
    }
}
