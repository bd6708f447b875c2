/*
 * Performs a deferred label update: for kind 0 it looks up the label tied to a web view in its
 * group, updates that label with the given string and then calls the group's info listener.
 */
package app.webdownload;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

/**
 * kind 0 behaves like LabelTaskRunnable.
 */
public final class MultiTask implements Runnable
{
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public MultiTask(Object target, Object arg1, Object arg2, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run()
    {
        // Kinds other than 0 fall out of the switch, so run does nothing for them.
        switch(this.kind)
        {
            case 0:
            {
                WebViewGroup group = (WebViewGroup) this.target;
                BaseWebView webView = (BaseWebView) this.arg1;
                String str = (String) this.arg2;
                LabelData label = WebViewGroup.Companion.findLabelByWebView(group, webView);
                // Without a matching label, neither updateLabel nor the listener runs.
                if(label != null)
                {
                    group.updateLabel(label, str);
                    WebViewEventListener listener = group.infoChangedListener;
                    // A group with no listener set gets only the label update.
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
