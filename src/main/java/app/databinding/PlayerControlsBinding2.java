/*
 * Typed view holder for a video player screen. It holds a gesture-aware video view, top and bottom
 * bars, playback and option buttons, time labels, a seek bar, a loading indicator, a landscape
 * settings panel and a ViewStub proxy for an optional inner layout. The constructor only stores
 * the views and registers no observed fields. The concrete subclass in PlayerControlsBindingImpl
 * supplies the rebind logic, including running the inner layout's bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout;
import free.video.downloader.converter.music.view.view.MarqueTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class PlayerControlsBinding2 extends ViewDataBinding {
    /**
     * Wraps a ViewStub; the inner layout and its binding exist only after the stub has been
     * inflated, and getBinding on this proxy returns null before that.
     */
    @NonNull
    public final ViewStubProxy innerBinding;
    @NonNull
    public final LinearLayoutCompat controlsRow;
    /**
     * The eleven buttons from buttonPlay to buttonSpeed are all AppCompatImageView, so only their
     * position in the constructor tells them apart.
     */
    @NonNull
    public final AppCompatImageView buttonPlay;
    @NonNull
    public final AppCompatImageView buttonNext;
    @NonNull
    public final AppCompatImageView buttonPrev;
    @NonNull
    public final AppCompatImageView buttonLock;
    @NonNull
    public final AppCompatImageView buttonRotate;
    @NonNull
    public final AppCompatImageView buttonFavorite;
    @NonNull
    public final AppCompatImageView buttonShare;
    @NonNull
    public final AppCompatImageView buttonMore;
    @NonNull
    public final AppCompatImageView buttonCast;
    @NonNull
    public final AppCompatImageView buttonSubtitle;
    @NonNull
    public final AppCompatImageView buttonSpeed;
    @NonNull
    public final TextView textCurrentTime;
    @NonNull
    public final TextView textDuration;
    @NonNull
    public final LinearLayout layoutInfo;
    @NonNull
    public final ProgressBar progressLoading;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final ConstraintLayout layoutTop;
    /**
     * settingsPanel has its own type, SettingLandscapeLayout, so swapping it with a
     * ConstraintLayout argument fails to compile, unlike a swap among same-typed views.
     */
    @NonNull
    public final SettingLandscapeLayout settingsPanel;
    @NonNull
    public final ConstraintLayout layoutBottom;
    @NonNull
    public final MarqueTextView textMarquee;
    @NonNull
    public final LinearLayoutCompat controlsBar;
    @NonNull
    public final ConstraintLayout layoutProgress;
    /**
     * No listener or range is set on the seek bar in this class.
     */
    @NonNull
    public final SeekBar seekBarProgress;
    @NonNull
    public final GestureControlVideoView videoView;

    /**
     * controlsRow and controlsBar are both LinearLayoutCompat, and layoutTop, layoutBottom and
     * layoutProgress are all ConstraintLayout, so the order of same-typed arguments decides which
     * view lands in which field.
     */
    public PlayerControlsBinding2(final DataBindingComponent bindingComponent, final View view, final ViewStubProxy innerBinding, final LinearLayoutCompat controlsRow, final AppCompatImageView buttonPlay, final AppCompatImageView buttonNext, final AppCompatImageView buttonPrev, final AppCompatImageView buttonLock, final AppCompatImageView buttonRotate, final AppCompatImageView buttonFavorite, final AppCompatImageView buttonShare, final AppCompatImageView buttonMore, final AppCompatImageView buttonCast, final AppCompatImageView buttonSubtitle, final AppCompatImageView buttonSpeed, final TextView textCurrentTime, final TextView textDuration, final LinearLayout layoutInfo, final ProgressBar progressLoading, final TextView textTitle, final TextView textSubtitle, final ConstraintLayout layoutTop, final SettingLandscapeLayout settingsPanel, final ConstraintLayout layoutBottom, final MarqueTextView textMarquee, final LinearLayoutCompat controlsBar, final ConstraintLayout layoutProgress, final SeekBar seekBarProgress, final GestureControlVideoView videoView) {
        // Passes 0 observed local fields, so nothing in this class triggers a rebind when data
        // changes.
        super(bindingComponent, view, 0);
        this.innerBinding = innerBinding;
        this.controlsRow = controlsRow;
        this.buttonPlay = buttonPlay;
        this.buttonNext = buttonNext;
        this.buttonPrev = buttonPrev;
        this.buttonLock = buttonLock;
        this.buttonRotate = buttonRotate;
        this.buttonFavorite = buttonFavorite;
        this.buttonShare = buttonShare;
        this.buttonMore = buttonMore;
        this.buttonCast = buttonCast;
        this.buttonSubtitle = buttonSubtitle;
        this.buttonSpeed = buttonSpeed;
        this.textCurrentTime = textCurrentTime;
        this.textDuration = textDuration;
        this.layoutInfo = layoutInfo;
        this.progressLoading = progressLoading;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.layoutTop = layoutTop;
        this.settingsPanel = settingsPanel;
        this.layoutBottom = layoutBottom;
        this.textMarquee = textMarquee;
        this.controlsBar = controlsBar;
        this.layoutProgress = layoutProgress;
        this.seekBarProgress = seekBarProgress;
        this.videoView = videoView;
    }
}
