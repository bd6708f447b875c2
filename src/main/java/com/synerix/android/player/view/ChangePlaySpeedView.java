/*
 * The constructor builds the whole panel: one clickable row for each entry of SPEEDS, plus a click
 * handler on the panel itself. Rows look up the player through playerView only when clicked, so
 * setPlayerView may run after construction or change later. Every click path ends in dismiss,
 * which hides the panel with GONE and notifies the listener if one is set.
 */
package com.synerix.android.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Locale;

/**
 * Speed panel over the player: one row per speed. Picking a speed applies it to the player of
 * {@link #setPlayerView}; picking or tapping the panel hides it and tells the dismiss listener.
 */
public class ChangePlaySpeedView extends LinearLayout {

    /** Called each time the panel hides itself. */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Rows appear top to bottom in this order. Labels come from the float's string form, so 0.5f
     * shows 0.5x and 1.0f shows 1.0x.
     */
    private static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    @Nullable
    private PlayerView playerView;
    @Nullable
    private OnDismissListener onDismissListener;

    public ChangePlaySpeedView(Context context) {
        this(context, null);
    }

    public ChangePlaySpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A tap on the panel around the rows dismisses it without changing the speed.
        setOnClickListener(v -> dismiss());
        for (float speed : SPEEDS) {
            TextView item = new TextView(context);
            item.setText(String.format(Locale.US, "%sx", speed));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(v -> {
                // With no player view or no player attached, the speed is not applied, but the
                // panel still dismisses.
                Player player = playerView != null ? playerView.getPlayer() : null;
                if (player != null) {
                    player.setPlaybackSpeed(speed);
                }
                dismiss();
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void dismiss() {
        setVisibility(GONE);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Nullable
    public PlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(@Nullable PlayerView playerView) {
        this.playerView = playerView;
    }

    @Nullable
    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
