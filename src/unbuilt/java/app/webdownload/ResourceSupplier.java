package app.webdownload;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager;

import free.video.downloader.converter.music.web.webview.WebViewGroup;

import app.functions.NullaryFunction;
import app.media3.StorageHolder;
import app.player.bridge.PlayerGestureListener;
import app.startup.AppUpdateState;
import app.facebook.FbHdParser;

import holders.SharedInstance;

import result.ActivityLauncher;

import kotlin.Lazy;

/**
 * Value chosen by kind: 0, 2, 4, 5 and 6 return constant strings, 1 the SharedInstance object, 3
 * the entitlement summary, and any other value the downloader's both-completed text. The result
 * type differs by kind, so callers must cast it per kind.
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
            default:
            {
                return NovaDownloader.describeBothCompleted();
            }

            case 0:
            {
                androidx.lifecycle.MutableLiveData<Boolean> privateBrowserMode = WebViewGroup.privateBrowserMode;
                return "WebParentTag:: destroyWebView: ";
            }

            case 1:
            {
                // Returns whatever SharedInstance.instance holds at call time, which may differ
                // between calls.
                return SharedInstance.instance;
            }

            case 2:
            {
                int gestureNone = PlayerGestureListener.GESTURE_NONE;
                return "向左右滑...";
            }

            case 3:
            {
                return EntitlementManager.summaryMessage();
            }

            case 4:
            {
                com.google.firebase.storage.b_2 storage = StorageHolder.storage;
                return "upload: Complete";
            }

            case 5:
            {
                ActivityLauncher launcher = AppUpdateState.resultLauncher;
                return "Update successful";
            }

            case 6:
            {
                Lazy lazy = FbHdParser.serviceLazy;
                return "url is null in parseIns";
            }
        }
    }
}
