/*
 * Bundles several small callbacks in one class: a consumer that releases a media source's held
 * object, a task continuation that turns an App Check token result into a task holding the token,
 * and listener events. kind is set to 0 to 3 by the chosen constructor, and only invoke reads it.
 */
package metrics.adapters;

import analytics.AnalyticsCallback;

import android.util.Log;

import appcheck.TokenResult;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import common.Listeners;
import common.ValueConsumer;

import media.LoadData;

import model.LoadInfo;

import sessions.ProviderContext;

import util.ListenerList;

public final class AppCheckTokenTask
        implements Listeners.Event, ListenerList.Event, ValueConsumer, SuccessContinuation {
    public final int kind;

    public AppCheckTokenTask() {
        kind = 2;
    }

    @Override
    public void accept(Object o) {
        androidx.media3.exoplayer.source.o_2.b_2 mediaSource = (androidx.media3.exoplayer.source.o_2.b_2) o;
        mediaSource.b.release();

    }

    @Override
    public Task then(Object o) {
        TokenResult appCheckTokenResult = (TokenResult) o;
        // An error is logged and turned into a successful task with a null result rather than a
        // failed task, so continuations still run and see no token.
        if (appCheckTokenResult.getError() != null) {
            Log.w("FirebaseContextProvider", "Error getting App Check token. Error: "
                    + appCheckTokenResult.getError());
            return Tasks.forResult(null);
        } else {
            return Tasks.forResult(appCheckTokenResult.getToken());
        }
    }

    @Override
    public void invoke(Object o) {
        // Kind 0 expects a PlaybackListener; kinds 1, 2 and 3 all fall through to the
        // AnalyticsCallback cast.
        switch (kind) {
            case 0:
                PlaybackListener listener = (PlaybackListener) o;
                return;
            default:
                AnalyticsCallback listener2 = (AnalyticsCallback) o;
                return;
        }
    }

    public AppCheckTokenTask(PlaybackListener.EventInfo eventInfo, LoadInfo loadInfo, LoadData loadData) {
        kind = 0;
    }

    public AppCheckTokenTask(AnalyticsCallback.EventInfo eventInfo, Exception error) {
        kind = 1;
    }

    public AppCheckTokenTask(ProviderContext context) {
        kind = 3;
    }
}
