/*
 * Routes a click by mode: mode 0 makes a static call on ComponentListView with the target and
 * view, mode 1 makes a static call on r_2 with the same pair, and any other mode handles the left
 * button of a MessageDialog.
 */
package app.click;

import android.view.KeyEvent;
import android.view.View;

import com.applovin.impl.r_2;
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView;

import dialog.MessageDialog;

public final class ListViewClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    // selects which action runs on click
    public final int mode;

    public ListViewClickListener(KeyEvent.Callback controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                MessageDialog dialog = (MessageDialog) this.target;
                // A set left listener runs before dismissSafely, so it still sees the dialog
                // shown. A null listener just skips to the dismissal, which happens either way.
                View.OnClickListener leftClickListener = dialog.leftClickListener;
                if (leftClickListener != null) {
                    leftClickListener.onClick(view);
                }
                dialog.dismissSafely();
                return;
            }
            case 1: {
                r_2.b((r_2) this.target, view);
                return;
            }
            case 0: {
                ComponentListView.a((ComponentListView) this.target, view);
                return;
            }
        }
    }
}
