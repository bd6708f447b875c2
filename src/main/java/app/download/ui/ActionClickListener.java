/*
 * Handles a click in one of two ways, chosen by the integer kind. Kind 0 treats the target as a
 * download item binding and passes its task, if one is bound, to the downloader's upperSpeed with
 * the source label "speed_btn". Any other kind treats the target as a recommend-sites sheet, logs
 * a close event and dismisses the sheet.
 */
package app.download.ui;

import android.view.View;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import app.databinding.DownloadItemBinding2;

import dialog.RecommendSitesSheet;

import app.util3.EventAgent;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only 0 is special; every other value takes the sheet branch, so the target's type must match
     * the kind or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DownloadItemBinding2 downloadItemBinding2 = (DownloadItemBinding2) this.target;
                NovaTask task = downloadItemBinding2.task;
                // A binding with no bound task makes the click do nothing.
                if (task != null) {
                    NovaDownloader.INSTANCE.upperSpeed(task, "speed_btn");
                }
                return;
            }
            default: {
                RecommendSitesSheet recommendSitesSheet = (RecommendSitesSheet) this.target;
                boolean enabled = EventAgent.enabled;
                // The event is sent with no extra parameters, using the sheet's activity as the
                // context.
                EventAgent.logEventWithParams(recommendSitesSheet.getActivity(), "unsupport_close_click", null);
                recommendSitesSheet.dismiss();
                return;
            }
        }
    }
}
