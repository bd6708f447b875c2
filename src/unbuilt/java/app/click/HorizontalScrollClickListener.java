/*
 * Dispatches a click by mode. Mode 0 passes the target and the clicked view to a static call on
 * ComponentHorizontalScrollView. Any other mode calls onCopy on a CopyPathHelper.CopyPathListener
 * target without the view.
 */
package app.click;

import android.view.View;

import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView;

import dialog.CopyPathHelper;

public final class HorizontalScrollClickListener implements View.OnClickListener {
    public final Object target;
    // selects which action runs on click
    public final int mode;

    /**
     * Neither argument is validated, so a target that doesn't fit its mode fails only when
     * clicked.
     */
    public HorizontalScrollClickListener(Object controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                ((CopyPathHelper.CopyPathListener) this.target).onCopy();
                return;
            }
            case 0: {
                ComponentHorizontalScrollView.a((ComponentHorizontalScrollView) this.target, view);
                return;
            }
        }
    }
}
