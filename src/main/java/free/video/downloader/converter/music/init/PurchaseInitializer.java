/*
 * An androidx.startup initializer with no dependencies that fills a PurchaseConfig with fixed
 * production settings, attaches it to the context, and passes it to Clock.setup together with the
 * application.
 */
package free.video.downloader.converter.music.init;

import android.app.Application;
import android.content.Context;

import androidx.startup.Initializer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import purchase.PurchaseListener;

import billing.Clock;

import billingconfig.PurchaseConfig;

public final class PurchaseInitializer implements Initializer {
	@Override
	public List<Class<? extends Initializer<?>>> dependencies() {
		return new ArrayList();
	}

	// 内购初始化
	@Override
	public Object create(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		PurchaseConfig purchaseConfig = new PurchaseConfig();
		purchaseConfig.attach(context);
		// Debug and test mode are both off, so this config aims at real purchases.
		purchaseConfig.debug = false;
		purchaseConfig.testMode = false;
		purchaseConfig.appVersion = "1.25.1";
		purchaseConfig.packageName = "video.downloader.videodownloader.tube";
		purchaseConfig.channel = "googleplayNova3";
		purchaseConfig.enabled = true;
		purchaseConfig.listener = new PurchaseListener();
		Clock clock = Clock.INSTANCE;
		// Setup runs only after every field is assigned, so Clock receives the finished config.
		// The cast needs the startup context to be the Application.
		Clock.setup((Application) context, purchaseConfig);
		return Unit.INSTANCE;
	}
}
