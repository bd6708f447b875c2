/*
 * Dispatches a click to one of six actions, selected by the constructor's integer, and casts the
 * single stored payload to the type that branch expects. The actions are toggling video playback,
 * opening language selection from settings, dismissing a reminder panel, forwarding to a homepage
 * or history-item listener, and finishing the purchase screen. Any id outside 0 to 4 lands in the
 * last branch, which expects an IapGeneralActivity.
 */
package app.player;

import android.view.View;

import free.video.downloader.converter.music.iap.IapGeneralActivity;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.ui.settings.SettingsActivity;
import free.video.downloader.converter.music.view.view.HomepageView2;

import app.base.BaseActivity;
import history.ui.HistoryViewHolder;
import history.ui.ItemClickListener;
import app.media.DialogHelper;
import app.util3.EventAgent;
import dialog.ReminderPanel;
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity;

public final class ClickRouter implements View.OnClickListener {
    public final int enumId;
    public final Object constructorPayload;

    public ClickRouter(Object view, int i) {
        this.enumId = i;
        this.constructorPayload = view;
    }

    @Override
    public final void onClick(View view) {
        switch (enumId) {
            case 0:
                VidmaVideoActivity activity = (VidmaVideoActivity) constructorPayload;
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                activity.togglePlayPause();
                activity.scheduleHideControls();
                return;
            case 1:
                SettingsActivity settingsBaseActivity = (SettingsActivity) constructorPayload;
                int initialValue = SettingsActivity.INITIAL_VALUE;
                boolean enabled = EventAgent.enabled;
                // The language-switch event is logged before the language screen opens.
                EventAgent.logMessageWithPrefix("a1_8_setting_lang_swift");
                // The intent is built with the settings activity as its context, so the language
                // screen is launched from settings.
                settingsBaseActivity.startActivity(new android.content.Intent(settingsBaseActivity, SelectLanguageActivity.class));
                return;
            case 2:
                DialogHelper.dismissDialog((ReminderPanel) constructorPayload);
                return;
            case 3:
                // The homepage listener may be unset; the click then does nothing, and when it is
                // set it gets the clicked view unchanged.
                View.OnClickListener onClickListener = ((HomepageView2) constructorPayload).getHomeClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 4:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) constructorPayload;
                // The listener is looked up at click time, and it receives the holder's current
                // item rather than one captured when this router was built.
                ItemClickListener clickListener = historyViewHolder.getListener();
                if (clickListener != null) {
                    clickListener.onItemClick(historyViewHolder.getItem());
                    return;
                }
                return;
            default:
                BaseActivity baseActivity = (IapGeneralActivity) constructorPayload;
                baseActivity.finish();
                return;
        }
    }
}
