package storageui;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import app.media3.LegalInfo;
import com.synerix.android.downloader.privacy.ui.web.WebViewActivity;
import privacy.PrivacyManager;

/**
 * A link of the storage policy text, by its order there: 0 opens the terms of use, any other the
 * privacy policy, in the privacy web page.
 */
public final class PolicyLinkSpan extends ClickableSpan {
    private final Activity activity;
    private final int index;

    public PolicyLinkSpan(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        LegalInfo info = PrivacyManager.scope;
        String url = info == null ? "" : index == 0 ? info.getTermsOfUseUrl() : info.getPrivacyPolicyUrl();
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("URL", url));
    }
}
