/*
 * Hosts browser tabs as WebView children of a frame layout, keeping them in webViewArray with one
 * tab marked current. createWebView pauses every tab, builds a configured web view, inserts it
 * just after the current tab and makes it current. switchToTab shows and resumes the chosen tab,
 * hides and pauses the rest, and notifies the host event and the tab listener. The host and both
 * client fields are read when a tab is created, so they must be set before createWebView to reach
 * new tabs.
 */
package free.video.downloader.converter.music.view.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.lifecycle.w_2;

import compare.WebViewAgeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import jsbridge.AdaptationHolder;

import logging.Logger2;
import tabs.IWebTabChangeListener;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import webhost.WebHost;

import webviews.BaseWebView;
import webviews.DefaultWebView;
import webviews.LollipopFixedWebView;
import webviews.TabWebViewClient;


public final class WebViewGroup extends FrameLayout {

    /**
     * This list sets tab order and indexes, and createWebView inserts each child view at the same
     * position as its list entry.
     */
    public final ArrayList<BaseWebView> webViewArray = new ArrayList<>();
    public WebHost host;
    public TabWebViewClient webViewClient;

    public BaseWebView currentWebView;
    public WebChromeClient webChromeClient;
    public IWebTabChangeListener iWebTabChangeListener;
    public boolean isVisibleToUser;

    public WebViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
    }


    public final WebView createWebView() {
        // Keep at most 10 tabs; drop the least recently active one
        if (webViewArray.size() >= 10) {
            ArrayList<BaseWebView> arrayList = webViewArray;
            BaseWebView oldestWebView = Collections.min(arrayList, new WebViewAgeComparator());
            arrayList.remove(oldestWebView);
            removeView(oldestWebView);
            oldestWebView.destroy();
        }
        BaseWebView webView;
        // The index is computed after any eviction above. If the current tab was evicted, this
        // gives -1 and the new tab goes to index 0; with the current tab at index 2, the new one
        // goes to index 3.
        int currentIndex = currentWebView == null ? -1 : CollectionsKt.indexOf(getWebViewArray(), currentWebView);
        Iterator<BaseWebView> iterator = webViewArray.iterator();
        // Every existing tab is paused before the new one becomes current.
        while (iterator.hasNext()) {
            iterator.next().onPause();
        }
        int currentIndex2 = currentIndex + 1;
        BaseWebView webView2 = null;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // API levels 21 and 22 get LollipopFixedWebView; all other levels get DefaultWebView.
            if (sdkInt == 21 || sdkInt == 22) {
                String msg = "Android version is " + sdkInt + ", use LollipopFixedWebView";
                if (Logger2.enabled) {
                    Log.w("Nova::", msg);
                }
                Context context = getContext();
                webView = new LollipopFixedWebView(context);
            } else {
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                webView = new DefaultWebView(context2);
            }
            webView2 = webView;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Construction failed, so nothing is added and the tabs paused above stay paused.
        if (webView2 == null) {
            return null;
        }
        WebHost webHost = this.host;
        // An AdaptationHolder bound to the host and this view is exposed to page scripts under the
        // name ADAPTATION_HOLDER.
        webView2.addJavascriptInterface(new AdaptationHolder(webHost, webView2), "ADAPTATION_HOLDER");
        String userAgent = webView2.getSettings().getUserAgentString();
        Intrinsics.checkNotNullParameter(userAgent, "<set-?>");
        webViewArray.add(currentIndex2, webView2);
        Intrinsics.checkNotNullParameter(webView2, "webView");
        WebSettings settings = webView2.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // File URLs may not read other files or other origins, although file and content access
        // themselves are allowed. Scripts, DOM storage and the database are on, and pages may open
        // new windows.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setUseWideViewPort(false);
        // This replaces the default user agent read above with a fixed mobile browser string.
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Mobile Safari/537.36");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // Compatibility mode lets some insecure content load on secure pages.
        webView2.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(cookieManager, "cookieManager");
        // Third-party cookies are accepted for this view only, through the shared cookie manager.
        cookieManager.setAcceptThirdPartyCookies(webView2, true);
        webView2.setup();
        currentWebView = webView2;
        TabWebViewClient webClient = webViewClient;
        // A missing web view client leaves the view's default, but the chrome client is set even
        // when it is null.
        if (webClient != null) {
            webView2.setWebViewClient(webClient);
        }
        WebChromeClient webChromeClient = this.webChromeClient;
        webView2.setWebChromeClient(webChromeClient);
        addView(webView2, currentIndex2, new FrameLayout.LayoutParams(-1, -1));
        return currentWebView;
    }

    public final boolean canGoBack() {
        WebView webView = this.currentWebView;
        // With no current tab there is no history to go back through.
        boolean canGoBack = webView == null ? false : webView.canGoBack();
        if (canGoBack) {
            return true;
        }
        return false;
    }

    public final int getCurrentIndex() {
        BaseWebView current = this.currentWebView;
        if (current == null) {
            return 0;
        }
        // Returns -1 if the current tab is not in the list. When there is no current tab it
        // returns 0, the same value as for the first tab.
        return getWebViewArray().indexOf(current);
    }

    /**
     * Clears history and disk cache, loads a blank page, then destroys the view. A null view is
     * ignored, and the view is left in webViewArray and in the layout.
     */
    public final void destroyWebView(WebView webview) {
        if (webview != null) {
            webview.clearHistory();
        }
        if (webview != null) {
            webview.clearCache(true);
        }
        if (webview != null) {
            webview.loadUrl("about:blank");
        }
        if (webview != null) {
            webview.destroy();
        }
    }

    public final void switchToTab(int index) {
        // A negative index, or the index of the tab already current, only refreshes the current
        // tab's activity time and reports onTabChanged(false).
        if (index < 0 || CollectionsKt.indexOf(webViewArray, currentWebView) == index) {
            BaseWebView current = this.currentWebView;
            if (current != null) {
                current.lastActiveTime = System.currentTimeMillis();
            }
            IWebTabChangeListener listener = this.iWebTabChangeListener;
            if (listener != null) {
                listener.onTabChanged(false);
                return;
            }
            return;
        }
        BaseWebView target = CollectionsKt.getOrNull(webViewArray, index);
        // For an index past the end, nothing changes and no listener is notified.
        if (target == null) {
            return;
        }

        currentWebView = target;
        target.lastActiveTime = System.currentTimeMillis();
        WebHost tabHost = this.host;
        if (tabHost != null) {
            w_2<Object> tabEvent = tabHost.getTabChangeEvent();
            if (tabEvent != null) {
                // The host event fires before visibility is updated and before the listener is
                // called.
                tabEvent.k(new Object());
            }
        }
        int i = 0;
        int size = webViewArray.size();
        while (i < size) {
            int next = i + 1;
            boolean selected = i == index;
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. With three tabs and index 1, tab 1 is
            // shown and resumed, while tabs 0 and 2 are hidden and paused but keep their layout
            // space.
            webViewArray.get(i).setVisibility(selected ? 0 : 4);
            if (selected) {
                webViewArray.get(i).onResume();
            } else {
                webViewArray.get(i).onPause();
            }
            i = next;
        }
        IWebTabChangeListener listener2 = this.iWebTabChangeListener;
        if (listener2 != null) {
            listener2.onTabChanged(true);
        }
    }


    public final IWebTabChangeListener getIWebTabChangeListener() {
        return this.iWebTabChangeListener;
    }

    public final String getUrl() {
        Objects.toString(this.currentWebView);
        WebView webView = this.currentWebView;
        if (webView != null) {
            webView.getUrl();
        }
        Intrinsics.checkNotNullParameter("devtag", "tag");
        WebView webView2 = this.currentWebView;
        if (webView2 == null) {
            return null;
        }
        return webView2.getUrl();
    }

    public final ArrayList<BaseWebView> getWebViewArray() {
        return this.webViewArray;
    }

    public final void setIWebTabChangeListener(IWebTabChangeListener listener) {
        this.iWebTabChangeListener = listener;
    }

    public final void setWebChromeClient(WebChromeClient webChromeClient) {
        Intrinsics.checkNotNullParameter(webChromeClient, "webChromeClient");
        // The client is only stored: tabs already created keep their previous chrome client, and
        // later createWebView calls apply the new one.
        this.webChromeClient = webChromeClient;
    }
}
