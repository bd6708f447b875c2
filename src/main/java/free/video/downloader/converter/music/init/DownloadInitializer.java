/*
 * An androidx.startup initializer with no dependencies that, when the app starts, sets up the
 * shared NovaDownloader by handing it the application.
 */
package free.video.downloader.converter.music.init;

import android.app.Application;
import android.content.Context;

import androidx.startup.Initializer;

import com.synerix.android.downloader.NovaDownloader;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DownloadInitializer implements Initializer {
	@Override
	public List<Class<? extends Initializer<?>>> dependencies() {
		return new ArrayList();
	}

	@Override
	public Object create(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		// The cast needs the context passed in by startup to be the Application itself; any other
		// context type throws ClassCastException here.
		NovaDownloader.INSTANCE.initAria((Application) context);
		return Unit.INSTANCE;
	}
}
