/*
 * Concrete binding for the player controls with no variables, built on PlayerControlsBinding2.
 * invalidateAll marks the binding dirty and requests a rebind, and hasPendingBindings reports
 * whether the flag is set. executeBindings clears the flag and then runs the pending bindings of
 * the ViewStub's inner binding if the stub has been inflated. A static table built at class load
 * pairs the layout's view ids with indexes 1 to 26.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout;
import free.video.downloader.converter.music.view.view.MarqueTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import free.video.downloader.converter.music.R;

public final class PlayerControlsBindingImpl extends PlayerControlsBinding2 {
    // Layout view ids mapped to their index among the bound views
    @Nullable
    public static final SparseIntArray viewIdToIndex;
    /**
     * 0 means nothing is pending and invalidateAll writes 1; every access in this class happens
     * inside a synchronized(this) block.
     */
    public long dirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Kept outside the lock, so only the flag write is guarded while the rebind is scheduled.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Checks only this binding's flag, not whether the inner binding has pending work.
            return this.dirtyFlags != 0;
        }
    }

    /**
     * The parameter names are generic; the values map by position onto PlayerControlsBinding2's
     * fields, so the first AppCompatImageView becomes buttonPlay and the eleventh becomes
     * buttonSpeed.
     */
    public PlayerControlsBindingImpl(final DataBindingComponent bindingComponent, final View view, final ViewStubProxy viewStubProxy, final LinearLayoutCompat linearLayoutCompat, final AppCompatImageView appCompatImageView, final AppCompatImageView appCompatImageView2, final AppCompatImageView appCompatImageView3, final AppCompatImageView appCompatImageView4, final AppCompatImageView appCompatImageView5, final AppCompatImageView appCompatImageView6, final AppCompatImageView appCompatImageView7, final AppCompatImageView appCompatImageView8, final AppCompatImageView appCompatImageView9, final AppCompatImageView appCompatImageView10, final AppCompatImageView appCompatImageView11, final TextView textView, final TextView textView2, final LinearLayout linearLayout, final ProgressBar progressBar, final TextView textView3, final TextView textView4, final ConstraintLayout constraintLayout, final SettingLandscapeLayout settingLandscapeLayout, final ConstraintLayout constraintLayout2, final MarqueTextView marqueTextView, final LinearLayoutCompat linearLayoutCompat2, final ConstraintLayout constraintLayout3, final SeekBar seekBar, final GestureControlVideoView gestureControlVideoView) {
        super(bindingComponent, view, viewStubProxy, linearLayoutCompat, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, appCompatImageView6, appCompatImageView7, appCompatImageView8, appCompatImageView9, appCompatImageView10, appCompatImageView11, textView, textView2, linearLayout, progressBar, textView3, textView4, constraintLayout, settingLandscapeLayout, constraintLayout2, marqueTextView, linearLayoutCompat2, constraintLayout3, seekBar, gestureControlVideoView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the inner binding runs, so an invalidateAll that arrives
            // during the inner pass sets it back to 1 and is not lost.
            this.dirtyFlags = 0L;
        }
        // Also run the bindings of the inflated inner layout, if any
        final ViewDataBinding binding = this.innerBinding.getBinding();
        // getBinding stays null until the stub is inflated into a data binding layout. After that,
        // executeBindingsOn runs the inner binding's pending work here, so one executeBindings on
        // the outer binding updates both.
        if (binding != null) {
            executeBindingsOn(binding);
        }
    }

    static {
        viewIdToIndex = new SparseIntArray();
        // Twenty-six entries with indexes 1 to 26, and each id appears once.
        SparseIntArray viewIdToIndex = PlayerControlsBindingImpl.viewIdToIndex;
        viewIdToIndex.put(R.id.video_view_587, 1);
        viewIdToIndex.put(R.id.vidma_activity_player_viewstub2, 2);
        viewIdToIndex.put(R.id.button_favorite, 3);
        viewIdToIndex.put(R.id.layout_bottom, 4);
        viewIdToIndex.put(R.id.button_play, 5);
        viewIdToIndex.put(R.id.text_marquee, 6);
        viewIdToIndex.put(R.id.controls_row, 7);
        viewIdToIndex.put(R.id.button_lock, 8);
        viewIdToIndex.put(R.id.button_rotate, 9);
        viewIdToIndex.put(R.id.progress_loading, 10);
        viewIdToIndex.put(R.id.controls_bar, 11);
        viewIdToIndex.put(R.id.button_subtitle, 12);
        viewIdToIndex.put(R.id.button_speed, 13);
        viewIdToIndex.put(R.id.layout_progress, 14);
        viewIdToIndex.put(R.id.layout_info, 15);
        viewIdToIndex.put(R.id.button_cast, 16);
        viewIdToIndex.put(R.id.button_more, 17);
        viewIdToIndex.put(R.id.button_prev, 18);
        viewIdToIndex.put(R.id.button_next, 19);
        viewIdToIndex.put(R.id.button_share, 20);
        viewIdToIndex.put(R.id.text_current_time, 21);
        viewIdToIndex.put(R.id.seek_bar_progress, 22);
        viewIdToIndex.put(R.id.text_title_404, 23);
        viewIdToIndex.put(R.id.text_duration, 24);
        viewIdToIndex.put(R.id.text_subtitle, 25);
        viewIdToIndex.put(R.id.settings_panel, 26);
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int index) {
        // No observed fields exist, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id by returning true while storing nothing.
        return true;
    }
}
