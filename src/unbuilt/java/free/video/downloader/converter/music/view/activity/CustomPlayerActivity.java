/*
 * A video player screen built on PlayerActivity. startPlayer puts the path and two source labels
 * into an Intent, and onCreate reads them back. onCreate also installs a PlayerListener in the
 * static PlayerHolder, which turns player events into analytics and error reports, and it starts
 * ad loading. finish first shows an interstitial and defers the real finish to FinishCallback.
 * Registered DestroyListeners run once, on whichever of that callback or onDestroy comes first.
 * The static lastErrorUrl lasts across instances, so an error 2008 on one screen can be matched
 * with later successful playback of the same URL.
 */
package free.video.downloader.converter.music.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.lifecycle.LiveData;

import com.synerix.android.player.PlayerActivity;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import record.PlayerErrorRecord;

import adcontrol.AdController;

import logging.EventBus;

import analytics.Analytics;
import analytics.LinkTracker;

import playercallback.BackClickListener;
import playercallback.PlayerHolder;
import playercallback.PlayerListener;

import billing.Clock;

import observer.PaymentIssueObserver;

import config.FeatureFlags;

import urlutil.UrlHelper;

import admanager.AdManager;
import admanager.DestroyListenerImpl;

import report.ErrorReporter;

import destroy.DestroyListener;
import destroy.DestroyListenerHost;

import tracking.ErrorInfoProvider;

public final class CustomPlayerActivity extends PlayerActivity implements DestroyListenerHost {
	/**
	 * Holds the mediaUrl of the last error 2008 and is cleared once that same URL starts playing.
	 */
	public static String lastErrorUrl;
	/**
	 * Once this is true, newly added DestroyListeners run immediately and are not queued.
	 */
	public boolean destroyed;
	/**
	 * Limits error reporting to the first onError of this activity instance.
	 */
	public boolean errorReported;
	public Map<Integer, View> viewCache = new LinkedHashMap();
	public String linkFrom;
	public String tagFrom;
	/**
	 * True until FinishCallback runs, so the first finish goes through the interstitial.
	 */
	public boolean showAd = true;
	public LiveData<Boolean> playingLiveData;
	public LinkedList<DestroyListener> destroyListeners;
	private PlayerListener playerListener;

	/**
	 * Records the link source, then starts the player. An Activity caller gets a result for
	 * request code 4097, because finish sets RESULT_OK; any other context uses a plain
	 * startActivity.
	 */
	public static final void startPlayer(Context context, String path, String tag, String linkFrom, String tagFrom) {
		Intrinsics.checkNotNullParameter(context, "context");
		LinkTracker.record(linkFrom, tag);
		Intent intent = new Intent(context, CustomPlayerActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("link_from_key", linkFrom);
		intent.putExtra("tag_from_key", tagFrom);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 4097);
			return;
		}
		context.startActivity(intent);
	}

	public CustomPlayerActivity() {
		Clock clock = Clock.INSTANCE;
		// Reads the shared player's playing LiveData when the activity is constructed.
		playingLiveData = Clock.getPlayer().playing;
		destroyListeners = new LinkedList<>();
	}

	@Override
	public View findCachedViewById(int i) {
		Map<Integer, View> map = viewCache;
		Integer valueOf = Integer.valueOf(i);
		View view = map.get(valueOf);
		if (view == null) {
			view = G0().e(i);
			if (view != null) {
				map.put(valueOf, view);
			} else {
				view = null;
			}
		}
		return view;
	}

	@Override
	public int getLayoutId() {
		return video.downloader.videodownloader.tube.R.layout.layout_preivew_topbar;
	}

	/**
	 * Safe to call more than once: the first call runs each listener and clears the list, and
	 * later calls only set the flag again.
	 */
	public final void releaseDestroyListeners() {
		if (!this.destroyed) {
			for (DestroyListener destroyListener : this.destroyListeners) {
				destroyListener.onDestroy();
			}
			this.destroyListeners.clear();
		}
		this.destroyed = true;
	}

	@Override
	public void addDestroyListener(DestroyListener destroyListener) {
		Intrinsics.checkNotNullParameter(destroyListener, "destroyListener");
		// After destruction a late listener is run at once. The cast means such a listener has to
		// be a DestroyListenerImpl.
		if (this.destroyed) {
			((DestroyListenerImpl) destroyListener).onDestroy();
		} else {
			this.destroyListeners.add(destroyListener);
		}
	}

	@Override
	public void removeDestroyListener(DestroyListener destroyListener) {
		Intrinsics.checkNotNullParameter(destroyListener, "destroyListener");
		this.destroyListeners.remove(destroyListener);
	}

	@Override
	public void finish() {
		// RESULT_OK is set before any ad, so a caller using startActivityForResult gets it
		// whichever path finishes the activity.
		setResult(-1);
		if (this.showAd) {
			// Returning here keeps the activity open; FinishCallback later calls the real finish.
			AdManager.INSTANCE.showInterstitial("ca-app-pub-0000000000000000/0000000000", this, null, new FinishCallback());
			return;
		}
		super.finish();
		releaseDestroyListeners();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		((RtlCompatImageView) findCachedViewById(video.downloader.videodownloader.tube.R.id.ivBack)).setOnClickListener(new BackClickListener(this));
		Intent intent = getIntent();
		String str = null;
		// A missing intent or a missing extra leaves linkFrom and tagFrom null, and they then
		// appear as "null" in the error strings.
		this.linkFrom = intent != null ? intent.getStringExtra("link_from_key") : null;
		Intent intent2 = getIntent();
		if (intent2 != null) {
			str = intent2.getStringExtra("tag_from_key");
		}
		this.tagFrom = str;
		// The listener is also kept in a field, so onDestroy can tell whether PlayerHolder still
		// points at this instance's listener.
		PlayerHolder.listener = playerListener = new PlayerListener() {
			@Override
			public void onSpeedClick() {
				Analytics.INSTANCE.logEvent(null, "all_player_speed_click");
				EventBus.INSTANCE.post(() -> "MediaPlayerTT:: onSpeedClick: ");
			}

			@Override
			public void onPlayingChanged(boolean isPlaying) {
				EventBus.INSTANCE.post(() -> {
					StringBuilder sb = new StringBuilder();
					sb.append("MediaPlayerTT:: onIsPlayingChanged: playing: ");
					sb.append(isPlaying);
					return sb.toString();
				});
				Analytics analytics = Analytics.INSTANCE;
				Bundle bundle = new Bundle();
				bundle.putString("site", isPlaying ? "playing" : "no play");
				analytics.logEvent(bundle, "all_player_status_changed");
				// Playback starting on the URL that last failed with 2008 is logged as a recovery,
				// and the marker is cleared so it is logged only once.
				if (isPlaying && Intrinsics.areEqual(lastErrorUrl, mediaUrl)) {
					analytics.logEvent(null, "all_player_playing_2008");
					lastErrorUrl = null;
				}
			}

			@Override
			public void onScreenClick() {
				EventBus.INSTANCE.post(() -> "MediaPlayerTT:: onLockScreenClick: ");
				Analytics.INSTANCE.logEvent(null, "all_player_screen_click");
			}

			@Override
			public void onRotate(int direction) {
				Analytics.INSTANCE.logEvent(null, "all_player_rotate_screen");
				EventBus.INSTANCE.post(() -> {
					StringBuilder sb = new StringBuilder();
					sb.append("MediaPlayerTT:: onRotateScreen: orientation: ");
					sb.append(direction);
					return sb.toString();
				});
			}

			@Override
			public void onError(int code, String message) {
				if (!errorReported) {
					errorReported = true;
					if (code == 2008) {
						lastErrorUrl = mediaUrl;
						Analytics.INSTANCE.logEvent(null, "all_player_error_2008");
					}
					try {
						// The detailed report is sent only when there is a media URL and the
						// remote flag is on. If lookup is null, the strings read
						// "null::::<description>" and "exist=null::<tag>::<link>::<msg>".
						if (!(mediaUrl == null || !FeatureFlags.INSTANCE.isEnabled("is_open_collect_player_error"))) {
							PlayerErrorRecord.Info lookup = ErrorInfoProvider.INSTANCE.lookup(CustomPlayerActivity.this, CustomPlayerActivity.this.mediaUrl);
							ErrorReporter.INSTANCE.report(code, mediaUrl,
									(lookup != null ? lookup.detail : null) + "::::" + UrlHelper.describe(mediaUrl, CustomPlayerActivity.this),
									"exist=" + (lookup != null ? Boolean.valueOf(lookup.exists) : null) + "::" + tagFrom + "::" + linkFrom + "::" + message);
						}
						EventBus.INSTANCE.post(() -> {
							StringBuilder sb = new StringBuilder();
							sb.append("MediaPlayerTT:: onErrorMsg: url: ");
							sb.append(mediaUrl);
							sb.append(", code: ");
							sb.append(code);
							sb.append(", msg: ");
							sb.append(message);
							return sb.toString();
						});
						Analytics.INSTANCE.logError(code, mediaUrl, tagFrom + "::" + linkFrom + "::" + message);
					} catch (Exception e) {
						e.printStackTrace();
						Analytics.INSTANCE.logError(code, mediaUrl, String.valueOf(e.getMessage()));
					}
				}
			}
		};
		AdController adController = AdController.INSTANCE;
		// Observes with this activity as lifecycle owner, so updates stop once it is destroyed.
		AdController.events.observe(this, new PaymentIssueObserver(this));
		// Ads load only when the current layout contains the llAd container.
		if (((LinearLayout) findCachedViewById(video.downloader.videodownloader.tube.R.id.llAd)) != null) {
			AdController.load();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getWindow();

		if (window != null) {
			View decorView = window.getDecorView();
			if (decorView != null) {
				// 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) plus SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				// (4096). It is applied again on each resume because the system can reset these
				// flags while the activity is away.
				decorView.setSystemUiVisibility(4098);
				return;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Another player instance may have replaced the static listener, and it is cleared only if
		// it is still this instance's.
		if (PlayerHolder.listener == playerListener) {
			PlayerHolder.listener = null;
		}
		playerListener = null;
		releaseDestroyListeners();
	}

	// Runs once the interstitial flow ends: finishes for real and releases listeners
	private final class FinishCallback extends Lambda implements Function1<Boolean, Unit> {
		FinishCallback() {
			super(1);
		}

		@Override
		public Unit invoke(Boolean result) {
			// Calls PlayerActivity's finish directly, which skips this class's ad path; showAd is
			// then cleared, so any later finish also goes straight through.
			CustomPlayerActivity.super.finish();
			showAd = false;
			releaseDestroyListeners();
			return Unit.INSTANCE;
		}
	}
}
