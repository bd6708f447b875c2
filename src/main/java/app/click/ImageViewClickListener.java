package app.click;

import android.view.View;

import app.download.ui.ToastClickHandler;

/**
 * Every mode expects a ToastClickHandler target and calls onConfirm without the view.
 */
public final class ImageViewClickListener implements View.OnClickListener {
    public final Object target;
    // selects which action runs on click
    public final int mode;

    public ImageViewClickListener(Object controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        // Target type must match mode, otherwise the cast throws when clicked.
        switch (mode) {
            default: {
                ((ToastClickHandler) this.target).onConfirm();
                return;
            }
        }
    }
}
