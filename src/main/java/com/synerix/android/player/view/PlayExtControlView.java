/*
 * The constructor creates both buttons and adds them left to right, back first. Their click
 * handlers read activity and playerView only when clicked, so the setters can run after inflation.
 * While either field is null, its button does nothing.
 */
package com.synerix.android.player.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Extra controls shown with the player's own controller: a back button that finishes the
 * activity, and a button that switches the video between fitting and filling the player view.
 */
public class PlayExtControlView extends LinearLayout {

    @Nullable
    private PlayerView playerView;
    @Nullable
    private Activity activity;

    public PlayExtControlView(Context context) {
        this(context, null);
    }

    public PlayExtControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ImageButton back = new ImageButton(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> {
            if (activity != null) {
                activity.finish();
            }
        });
        addView(back);
        ImageButton resize = new ImageButton(context);
        resize.setImageResource(android.R.drawable.ic_menu_crop);
        resize.setOnClickListener(v -> {
            if (playerView != null) {
                // Only FIT switches to ZOOM; any other mode, such as FILL or ZOOM, goes back to
                // FIT, so two taps starting from FIT end on FIT again.
                boolean fit = playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT;
                playerView.setResizeMode(fit ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        : AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
        });
        addView(resize);
    }

    @Nullable
    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * The resize button has no effect until this is set; passing null turns it off again.
     */
    public void setPlayerView(@Nullable PlayerView playerView) {
        this.playerView = playerView;
    }

    @Nullable
    public Activity getActivity() {
        return activity;
    }

    /**
     * The back button does nothing until this is set; passing null turns it off again.
     */
    public void setActivity(@Nullable Activity activity) {
        this.activity = activity;
    }
}
