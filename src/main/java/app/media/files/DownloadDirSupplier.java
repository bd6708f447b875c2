/*
 * Answers one value per call according to the kind fixed at construction; only kind 1 touches
 * shared state, reading the application context from CacheDirHolder to locate the app's downloads
 * folder.
 */
package app.media.files;

import android.content.Context;
import android.os.Environment;

import app.functions.NullaryFunction;
import app.global.CacheDirHolder;

import com.synerix.android.downloader.NovaDownloader;

/**
 * Kind 1 resolves the downloads directory; kind 3 and the rest give log texts.
 */
public final class DownloadDirSupplier implements NullaryFunction {

    public final int kind;

    public DownloadDirSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                Context context = CacheDirHolder.app;
                // Returns null rather than throwing when the holder has no context yet;
                // getExternalFilesDir itself can also return null when external storage is
                // unavailable.
                if (context != null) {
                    return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                }
                return null;
            case 3:
                return "callPinApi pinId is null";
            default:
                return NovaDownloader.describeNoMatchTask();
        }
    }
}
