/*
 * A lifecycle observer whose callbacks first check that the owner is not null. In h, it also reads
 * and sets the shared static AdState.shown flag.
 */
package free.video.downloader.converter.music.ad;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import adcontrol.AdState;

import kotlin.jvm.internal.Intrinsics;

public final class AdLifecycleObserver implements DefaultLifecycleObserver {
	@Override
	public void a(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Intrinsics.checkNotNullParameter("AdLifecycleObserver", "tag");
		throw null;
	}

	@Override
	public void e(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		Intrinsics.checkNotNullParameter("AdLifecycleObserver", "tag");
		throw null;
	}

	@Override
	public void h(LifecycleOwner owner) {
		Intrinsics.checkNotNullParameter(owner, "owner");
		AdState adState = AdState.INSTANCE;
		// The flag lives in the AdState singleton, so it is shared by every observer instance.
		if (AdState.shown) {
			throw null;
		}
		// Later calls to h see true here.
		AdState.shown = true;
	}
}
