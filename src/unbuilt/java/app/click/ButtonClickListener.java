/*
 * On click, mode 0 hands the target and the clicked view to a static call on ComponentButton. Any
 * other mode casts the target to a raw List and passes it to NovaDownloader.INSTANCE.moveToPublic,
 * ignoring the view.
 */
package app.click;

import android.view.View;

import com.synerix.android.downloader.NovaDownloader;
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton;

import java.util.List;

public final class ButtonClickListener implements View.OnClickListener {
    public final Object target;
    // selects which action runs on click
    public final int mode;

    public ButtonClickListener(Object controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                // The cast is to a raw List, so the element type is not checked at this point.
                List parsedData = (List) this.target;
                NovaDownloader.INSTANCE.moveToPublic(parsedData);
                return;
            }
            case 0: {
                ComponentButton.a((ComponentButton) this.target, view);
                return;
            }
        }
    }
}
