/*
 * Returns a constant text, a directory or a downloader message depending on kind; only the kind 2
 * branch depends on shared state, the application context held in CacheDirHolder.
 */
package app.media.files;

import android.content.Context;

import app.functions.NullaryFunction;
import app.global.CacheDirHolder;

import com.synerix.android.downloader.NovaDownloader;

import free.video.downloader.converter.music.player.VideoPlayerView2;

/**
 * Kinds 1 to 4 and 6 each have their own branch; any other value takes the default.
 */
public final class ResourceSupplier implements NullaryFunction {

    public final int kind;

    public ResourceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                int[] modes = VideoPlayerView2.aspectRatioModes;
                // The returned text carries a trailing newline.
                return "release\n";
            case 2:
                Context context = CacheDirHolder.app;
                if (context != null) {
                    // Passing null asks for the root of the app's external files area rather than
                    // a typed subfolder such as downloads; null comes back when the holder has no
                    // context.
                    return context.getExternalFilesDir(null);
                }
                return null;
            case 3:
                return "moveFromUriToUri: FileCompat.getFileInfo(context, toUri.toString())?.exist == false";
            case 4:
                return "awaitForReady start...";
            case 6:
                return NovaDownloader.describeResumeAllPrefix();
            default:
                // Kinds 0 and 5 land here as well.
                return NovaDownloader.describeMediaCompletePrefix();
        }
    }
}
