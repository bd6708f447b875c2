/*
 * A text view whose text color and background are chosen once, at construction, from a remote
 * config value naming one of three styles. The value is read from Firebase Remote Config, and an
 * empty value falls back to light blue. Each known name maps to a theme color attribute plus a
 * matching background drawable, and any other name gets the light-blue pair.
 */
package free.video.downloader.converter.music.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.LinkedHashMap;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

import video.downloader.videodownloader.tube.R;

import kotlin.jvm.internal.Intrinsics;

public final class StartDownloadButton extends AppCompatTextView {

    /**
     * These are the style names the remote value may hold; the constructor compares against the
     * same literal strings.
     */
    public final String lightBlue = "light_blue";
    public final String deepBlue = "deep_blue";
    public final String deepGreen = "deep_green";

    public StartDownloadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, android.R.attr.textViewStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
        // The value is read synchronously at construction, so a button that already exists keeps
        // its style even if the remote value later changes.
        String buttonStyle = FirebaseRemoteConfig.getInstance().getString("click_download_button_styles");
        // Fall back to the default style when the remote value is empty
        if (TextUtils.isEmpty(buttonStyle)) {
            buttonStyle = "light_blue";
        }
        if (Intrinsics.areEqual(buttonStyle, "light_blue")) {
            setTextColor(MaterialColors.getColor(this, R.attr.could_download_dialog_text_light_blue));
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_confirm_download_video_light_blue));
        } else if (Intrinsics.areEqual(buttonStyle, "deep_blue")) {
            setTextColor(MaterialColors.getColor(this, R.attr.could_download_dialog_text_deep_blue));
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_confirm_download_video_deep_blue));
        } else if (Intrinsics.areEqual(buttonStyle, "deep_green")) {
            setTextColor(MaterialColors.getColor(this, R.attr.could_download_dialog_text_deep_green));
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_confirm_download_video_deep_green));
        } else {
            setTextColor(MaterialColors.getColor(this, R.attr.could_download_dialog_text_light_blue));
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_confirm_download_video_light_blue));
        }
    }

}
