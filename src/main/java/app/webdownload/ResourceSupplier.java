/*
 * Maps a kind number to a text each time invoke runs, so one class serves as the supplier for
 * several unrelated log and status messages.
 */
package app.webdownload;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager;

import free.video.downloader.converter.music.web.webview.WebViewGroup;

import app.functions.NullaryFunction;
import app.media3.StorageHolder;
import app.player.bridge.PlayerGestureListener;
import app.startup.AppUpdateState;
import app.facebook.FbHdParser;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Lazy;

/**
 * Value chosen by kind: 0, 2, 4, 5 and 6 return constant strings, and any other value the
 * downloader's both-completed text.
 */
public final class ResourceSupplier implements NullaryFunction
{
    public final int kind;

    public ResourceSupplier(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Kinds 1 and 3, negatives and anything above 6 all land here and call the downloader
            // each time invoke runs.
            default:
            {
                return NovaDownloader.describeBothCompleted();
            }

            case 0:
            {
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return "WebParentTag:: destroyWebView: ";
            }

            case 2:
            {
                int gestureNone = PlayerGestureListener.GESTURE_NONE;
                return "向左右滑...";
            }

            case 4:
            {
                com.google.firebase.storage.FirebaseStorage storage = StorageHolder.storage;
                return "upload: Complete";
            }

            case 5:
            {
                // The launcher is fetched from the shared update-state instance on every kind 5
                // call; the returned text is the same each time.
                ActivityResultLauncher<?> launcher = AppUpdateState.INSTANCE.getResultLauncher();
                return "Update successful";
            }

            case 6:
            {
                // Kind 6 is the only constant case that reads no other class before returning its
                // text.
                return "url is null in parseIns";
            }
        }
    }
}
