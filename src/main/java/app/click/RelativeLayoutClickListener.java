/*
 * Holds a controller and a mode fixed at construction. On each click it casts the controller to
 * the type that mode's branch needs and calls it. The clicked view itself is never used.
 */
package app.click;

import app.media.DialogHelper;

import android.view.KeyEvent;
import android.view.View;

import free.video.downloader.converter.music.view.activity.WaActivity;

import app.searchengine.SearchEngineDialog;

/**
 * Mode 2 selects tab 0 of a WaActivity.
 * Any other mode refreshes a SearchEngineDialog's selection.
 */
public final class RelativeLayoutClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    // selects which action runs on click
    public final int mode;

    public RelativeLayoutClickListener(KeyEvent.Callback controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                // The cast happens only at click time, so a target that doesn't match its mode
                // throws ClassCastException here rather than in the constructor.
                SearchEngineDialog dialog = (SearchEngineDialog) this.target;
                DialogHelper.updateSelection(dialog);
                return;
            }
            case 2: {
                WaActivity activity = (WaActivity) this.target;
                activity.selectTab(0);
                return;
            }
        }
    }
}
