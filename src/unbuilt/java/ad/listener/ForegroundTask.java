package ad.listener;

import metrics.adapters.ExtractorAndAttributeAdapter;

import ad.provider.AdType;

import app.core.InputHelper;

import app.functions.NullaryFunction;

import app.tasks.MessageBuilder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.work.impl.foreground.SystemForegroundService;

import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;

import androidx.work.impl.foreground.SystemForegroundDispatcher;

import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import androidx.work.ForegroundInfo;
import androidx.work.Logger;

import androidx.work.impl.utils.WakeLocks;
import work.foreground.WorkForegroundUpdater;

import java.util.UUID;

/**
 * kind chooses how the four Object fields are read. Kind 0 expects an AdType and three Strings and
 * returns a show-failed log message. Any other kind expects a WorkForegroundUpdater, a UUID, a
 * ForegroundInfo and a Context. Other field types throw ClassCastException.
 */
public final class ForegroundTask implements NullaryFunction {

	public final int kind;
	public final Object target;
	public final Object workId;
	public final Object notification;
	public final Object context;

	public ForegroundTask(Object target, Object workId, Object notification, Object context, int kind) {
		this.kind = kind;
		this.target = target;
		this.workId = workId;
		this.notification = notification;
		this.context = context;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0 -> {
				AdType source = (AdType) target;
				String placementId = (String) workId;
				String adapterName = (String) notification;
				String instanceId = (String) context;
				return MessageBuilder.build(
					ExtractorAndAttributeAdapter.concatFive(source, "(", placementId, ")(", adapterName),
					")(",
					instanceId,
					") onAdShowFailed");
			}
			default -> {
				WorkForegroundUpdater workForegroundUpdater = (WorkForegroundUpdater) target;
				UUID id = (UUID) workId;
				ForegroundInfo foregroundInfo = (ForegroundInfo) notification;
				Context appContext = (Context) context;
				String workSpecId = id.toString();
				WorkSpec workSpec = workForegroundUpdater.workSpecDao.getWorkSpec(workSpecId);
				// Moving work to the foreground is refused once its spec is gone or finished.
				if (workSpec == null || workSpec.state.isFinished()) {
					throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
				}

				//Then manage the state in the Processor
				Processor processor = workForegroundUpdater.foregroundProcessor;
				// The processor lock keeps removal from enqueued and insertion into foregroundMap
				// atomic.
				synchronized (processor.lock) {
					Logger.get().log(Processor.TAG, "Moving WorkSpec (" + workSpecId + ") to the foreground");
					WorkerWrapper remove = processor.enqueued.remove(workSpecId);
					// Only work this processor still has enqueued is moved. Otherwise only the
					// notify intent below is sent.
					if (remove != null) {
						// One wake lock is shared by all foreground work and is acquired only for
						// the first one.
						if (processor.wakeLock == null) {
							processor.wakeLock = WakeLocks.newWakeLock(
								processor.appContext, "ProcessorForegroundLck");
							processor.wakeLock.acquire();
						}
						processor.foregroundMap.put(workSpecId, remove);

						Intent intent = SystemForegroundDispatcher.createNotifyIntent(
							processor.appContext, InputHelper.toSummary(remove.workSpec),
							foregroundInfo);
						ContextCompat.startForegroundService(processor.appContext, intent);
					}
				}

				WorkGenerationalId generationalId = InputHelper.toSummary(workSpec);
				String tag = SystemForegroundDispatcher.TAG;
				int requestCode = foregroundInfo.notificationId;
				int flags = foregroundInfo.foregroundServiceType;
				Notification notification = foregroundInfo.notification;

				// This is sent outside the lock whenever the spec exists. The generation travels
				// with the id so the service updates the notification for the current run.
				Intent intent = new Intent(appContext, SystemForegroundService.class);
				intent.setAction("ACTION_NOTIFY");
				intent.putExtra("KEY_NOTIFICATION_ID", requestCode);
				intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", flags);
				intent.putExtra("KEY_NOTIFICATION", notification);
				intent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId);
				intent.putExtra("KEY_GENERATION", generationalId.generation);
				appContext.startService(intent);
				// This branch works by side effects and always returns null.
				return null;
			}
		}
	}
}
