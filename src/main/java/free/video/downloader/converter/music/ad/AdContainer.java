/*
 * An empty FrameLayout subclass that only rejects a null context before inflating from layout
 * attributes.
 */
package free.video.downloader.converter.music.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class AdContainer extends FrameLayout {
	public AdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
	}
}
