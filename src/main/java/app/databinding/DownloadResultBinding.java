/*
 * Holds the download page's views as final fields, filled either by the constructor directly or by
 * bind, which finds each view by id and tags the root. Rebinding is a single flag: invalidateAll
 * raises it and schedules a pass, and executeBindings clears it. No variable or observed field is
 * declared, so setVariable and onFieldChange refuse everything.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;

/**
 * Binding of the single-download progress and result page: title, site badge and thumbnail,
 * progress bar with percent and speed, the play, retry and close buttons, the share and explore
 * rows, and the ad container.
 */
public final class DownloadResultBinding extends ViewDataBinding {

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView imageBadge;

    @NonNull
    public final ImageView ivThumbnail;

    @NonNull
    public final ProgressBar pbDownload;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvSpeed;

    /**
     * The play, retry and close buttons are stored like every other view; this binding attaches no
     * listener to them, so clicks are wired by the code that holds the binding.
     */
    @NonNull
    public final ImageView ivPlayback;

    @NonNull
    public final ImageView ivRetry;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout clShare;

    @NonNull
    public final ConstraintLayout clExplore;

    /**
     * Starts at 0, and neither the constructor nor bind raises it, so hasPendingBindings stays
     * false until invalidateAll is called.
     */
    private long dirtyFlags;

    public DownloadResultBinding(@Nullable DataBindingComponent component, View root, CardBannerAdContainerV2 adContainer, TextView titleText, TextView countText, TextView durationText, ImageView imageBadge, ImageView ivThumbnail, ProgressBar pbDownload, TextView tvProgress, TextView tvSpeed, ImageView ivPlayback, ImageView ivRetry, ImageView ivClose, ConstraintLayout clShare, ConstraintLayout clExplore) {
        // Zero observed fields: onFieldChange is never reached with a real field, and setVariable
        // refuses every id.
        super(component, root, 0);
        this.adContainer = adContainer;
        this.titleText = titleText;
        this.countText = countText;
        this.durationText = durationText;
        this.imageBadge = imageBadge;
        this.ivThumbnail = ivThumbnail;
        this.pbDownload = pbDownload;
        this.tvProgress = tvProgress;
        this.tvSpeed = tvSpeed;
        this.ivPlayback = ivPlayback;
        this.ivRetry = ivRetry;
        this.ivClose = ivClose;
        this.clShare = clShare;
        this.clExplore = clExplore;
    }

    /** Binds the download result layout (R.layout.activity_download) by its view ids. */
    public static DownloadResultBinding bind(@Nullable DataBindingComponent component, View root) {
        // Each findViewById call takes its type from the constructor parameter at that position,
        // so a view of another class under that id fails with a ClassCastException here. An id
        // missing from the tree puts null into a @NonNull field, so the layout must hold all
        // fourteen ids.
        DownloadResultBinding binding = new DownloadResultBinding(component, root, root.findViewById(R.id.ad_container),
            root.findViewById(R.id.title_text), root.findViewById(R.id.count_text), root.findViewById(R.id.duration_text),
            root.findViewById(R.id.image_badge), root.findViewById(R.id.iv_thumbnail), root.findViewById(R.id.pb_download),
            root.findViewById(R.id.tv_progress), root.findViewById(R.id.tv_speed), root.findViewById(R.id.iv_playback),
            root.findViewById(R.id.iv_retry), root.findViewById(R.id.iv_close), root.findViewById(R.id.cl_share),
            root.findViewById(R.id.cl_explore));
        // Storing this binding on the root lets a later lookup by the root view return this
        // instance rather than building a new one.
        binding.setRootTag(root);
        return binding;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // requestRebind comes after the flag is set, so the scheduled pass finds the flag raised
        // and clears it.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
