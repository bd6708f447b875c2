/*
 * Kotlin no-argument function holding a video's title, poster, link and float duration, set once
 * by the constructor. Invoke writes the labelled title and duration into a StringBuilder ending in
 * ", poster: ".
 */
package extractors;

import app.background.TextBuilder;

import kotlin.jvm.functions.Function0;

public final class VideoInfoUrlLog implements Function0 {
    public final String title;
    public final float duration;
    public final String poster;
    public final String videoUrl;

    /**
     * @param title    视频标题
     * @param poster   视频封面
     * @param videoUrl 视频链接
     * @param duration 视频时长
     */
    public VideoInfoUrlLog(String title, String poster, String videoUrl, float duration) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
        this.videoUrl = videoUrl;
    }

    @Override
    public Object invoke() {
        // TextBuilder.buildMessage receives the partial builder plus poster, the ", videoUrl: "
        // label and the link, and its result is returned unchanged.
        return TextBuilder.buildMessage(new StringBuilder("title: ").append(title).append(", duration: ").append(duration).append(", poster: "), poster, ", videoUrl: ", videoUrl);
    }
}
