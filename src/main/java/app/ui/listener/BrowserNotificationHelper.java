/*
 * Static helpers for the browser screen: look up the offline notification channel by its fixed ID,
 * and turn off Safe Browsing on a WebView's settings.
 */
package app.ui.listener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.webkit.WebSettings;

public final class BrowserNotificationHelper {
    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        // Returns null if no channel with this ID has been created.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    /** Disables Safe Browsing on the given WebView settings. */
    public static void disableSafeBrowsing(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(false);
    }
}
