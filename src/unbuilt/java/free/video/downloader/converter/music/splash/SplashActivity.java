/*
 * A splash screen that binds its layout to a SplashViewModel and then moves straight on to
 * MainActivity. A five-second countdown object can write "close (n)" into the view model's
 * closeText; when it finishes, it calls the same launchMain.
 */
package free.video.downloader.converter.music.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;

import free.video.downloader.converter.music.main.MainActivity;

import viewmodel.SplashViewModel;

import app.base.BaseActivity;

import databinding.SplashBinding;

import video.downloader.videodownloader.tube.R;

import tracking.EventTracker;

public final class SplashActivity extends BaseActivity {
	public static final int INITIAL_STATE = 0;
	public SplashBinding binding;

	public SplashActivity() {
		// Updates the close label every second; the timer is not started here
		new CountDownTimer(5000L, 1000L) {
			@Override
			public void onTick(long j) {
				// Ticks can arrive before onCreate sets the binding or the view model, so each
				// link is checked for null.
				SplashBinding splashBinding = binding;
				if (splashBinding != null) {
					SplashViewModel splashViewModel = splashBinding.viewModel;
					if (splashViewModel != null) {
						ObservableField<String> closeText = splashViewModel.closeText;
						if (closeText != null) {
							// j is the number of milliseconds left. Integer division floors it, so
							// j = 3999 shows "(3)".
							String text = getString(R.string.close) + " (" + (j / 1000) + ")";
							if (text != closeText.r) {
								closeText.r = text;
								closeText.d();
							}
						}
					}
				}
			}

			@Override
			public void onFinish() {
				launchMain();
			}
		};
	}

	public final void launchMain() {
		// launchMain has two callers, onCreate and the timer's onFinish; this guard keeps
		// MainActivity from being started a second time once the activity is finishing.
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(this, MainActivity.class);

		startActivity(intent);
		finish();
		EventTracker.INSTANCE.logEvent(this, "launch", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow(1);
		// setContentView can return null, so every use of the binding below is null-checked.
		SplashBinding splashBinding = (SplashBinding) DataBindingUtil.setContentView(this, R.layout.activity_splash);
		this.binding = splashBinding;
		if (splashBinding != null) {
			// The lifecycle owner is set so that observable fields update the views only while the
			// activity is active.
			splashBinding.setLifecycleOwner(this);
		}
		SplashBinding currentBinding = this.binding;
		if (currentBinding != null) {
			currentBinding.setViewModel(new ViewModelProvider(this).get(SplashViewModel.class));
		}
		// The activity leaves right after binding, so the splash lasts only one frame.
		launchMain();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
