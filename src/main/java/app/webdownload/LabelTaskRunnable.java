/*
 * Runs a deferred label update on a web view group: it finds the label bound to a given web view,
 * updates that label with the supplied string and then notifies the group's info listener.
 */
package app.webdownload;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

/**
 * kind 0 updates the label of a web view inside a WebViewGroup.
 */
public final class LabelTaskRunnable implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public LabelTaskRunnable(Object target, Object arg1, Object arg2, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run()
    {
        // Only kind 0 does any work; every other kind leaves run with no effect.
        switch(this.kind)
        {
            case 0:
            {
                WebViewGroup group = (WebViewGroup) this.target;
                BaseWebView webView = (BaseWebView) this.arg1;
                String str = (String) this.arg2;
                LabelData label = WebViewGroup.Companion.findLabelByWebView(group, webView);
                // When no label matches the web view, both the update and the listener call are
                // skipped.
                if(label != null)
                {
                    group.updateLabel(label, str);
                    // The listener is called after updateLabel, so it sees the updated label; a
                    // null listener is simply skipped.
                    WebViewEventListener listener = group.infoChangedListener;
                    if(listener != null)
                    {
                        listener.onWebViewDestroyed();
                    }
                }

                return;
            }
        }
    }
}
