/*
 * Kotlin no-argument function whose single Object value is cast according to kind, so each kind
 * must be paired with the matching type or invoke throws ClassCastException. Kinds 0 and 2 return
 * message text, kind 1 acts on a WebDownloadController and returns Unit, and every other kind
 * registers an activity-result callback and returns what register gives back.
 */
package extractors;

import androidx.activity.ComponentActivity;

import app.downloader.parse.ParseInfo;
import logging.Logger2;
import app.player.bridge.LazyConfigSupplier;
import app.storage.access.ActivityResultHandler;
import app.storage.access.SafFolderAccess;
import webdownload.WebDownloadController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MixedLog implements Function0 {
    public final int kind;
    public final Object value;

    public MixedLog(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Reads sourceUrl from a ParseInfo value.
                return "refreshed hlsLink: " + ((ParseInfo) value).sourceUrl;
            case 1: {
                WebDownloadController controller = (WebDownloadController) value;
                // The log call comes before cancelSelection on the controller's delegate, so the
                // entry is made even if the cancellation throws.
                Logger2.INSTANCE.log(new LazyConfigSupplier(6));
                controller.delegate.cancelSelection();
                return Unit.INSTANCE;
            }
            case 2:
                // The exception is appended through string conversion, so its toString, usually
                // the class name and message, ends the text.
                return "NovaDownloadTT:: download: 开启下载任务失败:: " + ((Exception) value);
            default: {
                // The activity is obtained through access.activity.getValue(), and the registered
                // result is handled by an ActivityResultHandler built from the same
                // SafFolderAccess under the key "storage_request".
                SafFolderAccess access = (SafFolderAccess) value;
                // Registers the storage permission request with the activity's result registry.
                return ((ComponentActivity) access.activity.getValue()).getActivityResultRegistry()
                        .register("storage_request", new h.d_2(), new ActivityResultHandler(access));
            }
        }
    }
}
