/*
 * Kotlin no-argument function keeping a video title, poster, link and float duration. Each invoke
 * starts a StringBuilder with "title: …, duration: …, poster: " from these fields.
 */
package extractors;

import app.background.TextBuilder;

import kotlin.jvm.functions.Function0;

public final class VideoInfoUrlLog2 implements Function0 {
    public final String title;
    public final float duration;
    public final String poster;
    public final String videoUrl;

    /**
     * @param title 视频标题
     * @param poster 视频封面
     * @param videoUrl 视频链接
     * @param duration 视频时长
     */
    public VideoInfoUrlLog2(String title, String poster, String videoUrl, float duration) {
        this.title = title;
        this.duration = duration;
        this.poster = poster;
        this.videoUrl = videoUrl;
    }

    @Override
    public Object invoke() {
        // The rest of the message, the poster then ", videoUrl: " and the link, is added by
        // TextBuilder.buildMessage, whose return value is the result.
        return TextBuilder.buildMessage(new StringBuilder("title: ").append(title).append(", duration: ").append(duration).append(", poster: "), poster, ", videoUrl: ", videoUrl);
    }
}
