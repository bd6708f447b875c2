/*
 * When a ViewStub inflates, looks up the data binding of the inflated view and attaches click
 * listeners to its title, subtitle and root. Each listener is built with the stored activity and
 * the stub.
 */
package app.player;

import android.view.View;

import android.view.ViewStub;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

import app.databinding.LottieTextBaseBinding;

import androidx.databinding.DataBindingUtil;

public final class ActivityInflateListener implements ViewStub.OnInflateListener {
    public final VidmaVideoActivity activity;

    public ActivityInflateListener(VidmaVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInflate(ViewStub stub, View view) {
        LottieTextBaseBinding bind = (LottieTextBaseBinding) DataBindingUtil.getBinding(view);
        // getBinding gives null when the inflated view carries no binding, and then no listener is
        // attached at all.
        if (bind != null) {
            VidmaVideoActivity activity = this.activity;
            bind.titleText.setOnClickListener(new DispatchClickListener(0, activity, stub));
            bind.subtitleText.setOnClickListener(new GuideToggleListener(activity, stub, bind));
            bind.getRoot().setOnClickListener(new GuideVisibilityListener(activity, stub, bind));
        }
    }
}
