/*
 * Handles a click for one of two target kinds chosen by mode. Mode 0 forwards the view to a static
 * call on ComponentLinearLayout. Any other mode acts as the right button of a MessageDialog.
 */
package app.click;

import android.view.KeyEvent;
import android.view.View;

import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout;

import dialog.MessageDialog;

public final class LinearLayoutClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    // selects which action runs on click
    public final int mode;

    public LinearLayoutClickListener(KeyEvent.Callback controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                MessageDialog dialog = (MessageDialog) this.target;
                // The right-button listener is optional. When it is set, it runs first with the
                // same view while the dialog is still showing. dismissSafely follows in both
                // cases.
                View.OnClickListener rightClickListener = dialog.rightClickListener;
                if (rightClickListener != null) {
                    rightClickListener.onClick(view);
                }
                dialog.dismissSafely();
                return;
            }
            case 0: {
                ComponentLinearLayout.a((ComponentLinearLayout) this.target, view);
                return;
            }
        }
    }
}
