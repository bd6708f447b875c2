package app.webdownload;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.emoji2.text.EmojiCompatInitializer;

import com.applovin.impl.sdk.utils.ImageViewUtils;

import free.video.downloader.converter.music.data.LabelData;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * kind 0 behaves like LabelTaskRunnable. kind 1 passes an image, a bitmap and a view to
 * ImageViewUtils.f. Any other kind runs the emoji font setup using the given executor.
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
        switch(this.kind)
        {
            default:
            {
                EmojiCompatInitializer.b_2 initializer = (EmojiCompatInitializer.b_2) this.target;
                androidx.emoji2.text.d_2.i_2 callback = (androidx.emoji2.text.d_2.i_2) this.arg1;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.arg2;

                try
                {
                    // A null result means no font provider is available. Throwing here sends that
                    // case down the same failure path as any other error.
                    androidx.emoji2.text.d_2.c_2 metaLayout = androidx.emoji2.text.a_2.a(initializer.a);
                    if(metaLayout == null)
                    {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    androidx.emoji2.text.g_2.b_2 config = (androidx.emoji2.text.g_2.b_2) metaLayout.a;
                    Object lock = config.d;
                    // The executor is written while holding the config's own lock object,
                    // config.d.
                    synchronized(lock)
                    {
                        config.f = executor;
                    }

                    // On success the executor keeps running after this method returns. It is shut
                    // down only on the failure path.
                    androidx.emoji2.text.e_2 metadataListener = new androidx.emoji2.text.e_2(callback, executor);
                    metaLayout.a.a(metadataListener);
                }

                catch(Throwable throwable)
                {
                    // On any failure the callback receives the error first, then the executor is
                    // shut down so it accepts no new tasks.
                    callback.a(throwable);
                    executor.shutdown();
                }

                return;
            }

            case 0:
            {
                WebViewGroup group = (WebViewGroup) this.target;
                BaseWebView webView = (BaseWebView) this.arg1;
                String str = (String) this.arg2;
                LabelData label = WebViewGroup.findLabelByWebView(group, webView);
                if(label != null)
                {
                    group.updateLabel(label, str);
                    WebViewEventListener listener = group.infoChangedListener;
                    if(listener != null)
                    {
                        listener.onWebViewDestroyed();
                    }
                }

                return;
            }

            case 1:
            {
                com.applovin.impl.sdk.k_2 image = (com.applovin.impl.sdk.k_2) this.target;
                Bitmap bitmap = (Bitmap) this.arg1;
                ImageView imgView = (ImageView) this.arg2;
                ImageViewUtils.f(image, bitmap, imgView);
            }
        }
    }
}
