/*
 * Routes a view click to one of four actions, chosen by the tag given at construction, and casts
 * the stored KeyEvent.Callback to the activity that branch needs. Tag 0 seeks the video backward
 * and then schedules hiding of the controls. Tags 1 and 2 finish the bookmark or settings screen.
 * Any other tag opens a confirmation dialog for deleting history. If a tag is paired with the
 * wrong activity type, the click throws ClassCastException.
 */
package app.player;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import app.base.BaseActivity;
import app.media.DialogHelper;
import androidx.databinding.DataBindingUtil;
import app.databinding.TwoTextBinding2;
import dialog.CloseClickListener;
import dialog.HistoryConfirmListener;
import dialog.WidthLimitedDialog;
import free.video.downloader.converter.music.history.HistoryActivity;
import free.video.downloader.converter.music.player.VidmaVideoActivity;
import free.video.downloader.converter.music.ui.bookmark.BookmarkActivity;
import free.video.downloader.converter.music.ui.settings.SettingsActivity;
import free.video.downloader.converter.music.R;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int tag;
    public final KeyEvent.Callback target;

    public ClickDispatcher2(KeyEvent.Callback callback, int i) {
        this.tag = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.tag;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                VidmaVideoActivity activity = (VidmaVideoActivity) callback;
                int i2 = VidmaVideoActivity.DEFAULT_STATE;
                activity.seekBackward(false);
                activity.scheduleHideControls();
                return;
            case 1:
                BaseActivity baseActivity = (BookmarkActivity) callback;
                baseActivity.finish();
                return;
            case 2:
                BaseActivity baseActivity2 = (SettingsActivity) callback;
                int i5 = SettingsActivity.INITIAL_VALUE;
                baseActivity2.finish();
                return;
            default:
                HistoryActivity activity2 = (HistoryActivity) callback;
                WidthLimitedDialog widthLimitedDialog = new WidthLimitedDialog(activity2, R.style.DialogTheme);
                // The content view is inflated with no parent and bound before it becomes the
                // dialog's content, so the binding refers to this same view.
                View contentView = LayoutInflater.from(activity2).inflate(R.layout.dialog_delete_history, null);
                TwoTextBinding2 binding = (TwoTextBinding2) DataBindingUtil.bind(contentView);
                widthLimitedDialog.setContentView(contentView);
                View button2;
                View button;
                // Each button is wired only if binding produced a result and that view exists;
                // otherwise the dialog still shows, just without that handler.
                if (!(binding == null || (button2 = binding.primaryText) == null)) {
                    // The primary text only closes the dialog, while the secondary text hands both
                    // the activity and the dialog to the confirm listener.
                    button2.setOnClickListener(new CloseClickListener(widthLimitedDialog));
                }
                if (binding != null && (button = binding.secondaryText) != null) {
                    button.setOnClickListener(new HistoryConfirmListener(activity2, widthLimitedDialog));
                }
                DialogHelper.showDialog(widthLimitedDialog);
                return;
        }
    }
}
