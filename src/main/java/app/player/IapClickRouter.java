/*
 * Handles a click with one of three actions chosen by the constructor's integer. Id 0 toggles the
 * video screen's lock. Id 1 forwards the click to the homepage view's listener when one is set.
 * Any other id opens the privacy policy in an in-app web view from the purchase screen. The stored
 * callback must be the activity or view that its branch casts to.
 */
package app.player;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.synerix.android.downloader.privacy.ui.web.WebViewActivity;

import app.media3.LegalInfo;
import privacy.PrivacyManager;
import free.video.downloader.converter.music.iap.IapGeneralActivity;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.view.view.HomepageView2;

public final class IapClickRouter implements View.OnClickListener {
    public final int action;
    public final KeyEvent.Callback target;

    public IapClickRouter(KeyEvent.Callback callback, int i) {
        this.action = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        KeyEvent.Callback callback = this.target;
        switch (action) {
            case 0:
                VidmaVideoActivity activity = (VidmaVideoActivity) callback;
                int i = VidmaVideoActivity.DEFAULT_STATE;
                activity.toggleLock();
                return;
            case 1:
                View.OnClickListener onClickListener = ((HomepageView2) callback).getHomeClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            default:
                Context iapGeneralActivity = (IapGeneralActivity) callback;
                Intent intent = new Intent(iapGeneralActivity, WebViewActivity.class);
                LegalInfo legalInfo = PrivacyManager.scope;
                // When PrivacyManager holds no LegalInfo, the URL extra is still added, but as
                // null, and the web activity starts anyway.
                intent.putExtra("URL", legalInfo != null ? legalInfo.getPrivacyPolicyUrl() : (String) null);
                iapGeneralActivity.startActivity(intent);
                return;
        }
    }
}
