/*
 * Binding for a browser-style home screen that adds its own typed view fields on top of
 * FragmentWebBinding. The constructor hands a reordered subset of the views up to the superclass,
 * casting three ImageViews to AppCompatImageView on the way. It then stores the views again in
 * this class's fields. The video field holds the WebFragmentModel, and setVideo is left to a
 * concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.uikit.progress.AnimProgressBar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;
import free.video.downloader.converter.music.view.view.DragDebugView;
import free.video.downloader.converter.music.view.view.HomepageView;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;

import web.model.WebFragmentModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class HomeBinding extends FragmentWebBinding {
    /**
     * BannerAdContainer, also the first view handed to the superclass.
     */
    @NonNull
    public final BannerAdContainer adBanner;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final View viewOverlay;
    @NonNull
    public final DownloadVideoButton buttonDownload;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final View viewTop;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final HomepageView viewHomepage;
    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final RtlCompatImageView imageBack;
    @NonNull
    public final RtlCompatImageView imageForward;
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final AppCompatImageView iconFavorite;
    @NonNull
    public final AppCompatImageView iconShare;
    @NonNull
    public final AppCompatImageView iconMore;
    @NonNull
    public final AppCompatImageView iconCast;
    @NonNull
    public final AppCompatImageView iconSearch;
    @NonNull
    public final ImageView imageBanner;
    @NonNull
    public final AppCompatImageView iconClose;
    @NonNull
    public final AppCompatImageView iconRefresh;
    @NonNull
    public final AppCompatImageView iconHome;
    @NonNull
    public final AppCompatTextView textHint;
    @NonNull
    public final View viewDivider1;
    @NonNull
    public final View viewDivider2;
    /**
     * A ConstraintLayout Group applies its visibility to each view it references, so hiding
     * groupProgress hides all of those views together.
     */
    @NonNull
    public final Group groupProgress;
    @NonNull
    public final View viewProgressTrack;
    @NonNull
    public final View viewProgressFill;
    @NonNull
    public final CircularProgressIndicator indicatorSpinner;
    @NonNull
    public final AnimProgressBar progressAnim;
    @NonNull
    public final FrameLayout frameOverlay;
    /**
     * Another Group; its visibility setting carries over to every view it references.
     */
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;
    @NonNull
    public final AppCompatTextView textTitle;
    @NonNull
    public final AppCompatTextView textSubtitle;
    @NonNull
    public final TextView textFooter;
    @NonNull
    public final View viewSeparator;
    /**
     * WebViewGroup, passed last to the superclass as well as stored here.
     */
    @NonNull
    public final WebViewGroup webContainer;
    /**
     * Starts null and this class never assigns it; setVideo is the declared way to change the
     * bound model.
     */
    public WebFragmentModel video;

    /**
     * Accepts null; what the views show for a null model is decided by the implementing subclass.
     */
    public abstract void setVideo(@Nullable final WebFragmentModel video);

    /**
     * The argument order must match the order the subclass passes views in. Many arguments share a
     * type, such as the AppCompatImageView icons, so a swap still compiles but binds the wrong
     * views.
     */
    public HomeBinding(final DataBindingComponent dataBindingComponent, final View view, final BannerAdContainer adBanner, final ConstraintLayout layoutRoot, final View viewOverlay, final DragDebugView dragDebugView, final DownloadVideoButton buttonDownload, final FrameLayout frameContainer, final View viewTop, final View viewBottom, final HomepageView viewHomepage, final ImageView imageLogo, final RtlCompatImageView imageBack, final RtlCompatImageView imageForward, final ImageView imageAvatar, final AppCompatImageView iconFavorite, final AppCompatImageView iconShare, final AppCompatImageView iconMore, final AppCompatImageView iconCast, final AppCompatImageView iconSearch, final ImageView imageBanner, final AppCompatImageView iconClose, final AppCompatImageView iconRefresh, final AppCompatImageView iconHome, final AppCompatTextView textHint, final View viewDivider1, final View viewDivider2, final Group groupProgress, final View viewProgressTrack, final View viewProgressFill, final CircularProgressIndicator indicatorSpinner, final AnimProgressBar progressAnim, final FrameLayout frameOverlay, final Group groupEmpty, final TextView textPrimary, final TextView textSecondary, final AppCompatTextView textTitle, final AppCompatTextView textSubtitle, final TextView textFooter, final View viewSeparator, final WebViewGroup webContainer) {
        // The value 5 and the reordered view list follow FragmentWebBinding's constructor, not
        // this one's. imageBanner, imageAvatar and imageLogo are declared as ImageView here but
        // cast to AppCompatImageView, so each must be that class at runtime or construction fails
        // with ClassCastException.
        super(dataBindingComponent, view, 5, adBanner, buttonDownload, layoutRoot, frameContainer, groupProgress, viewHomepage,
                imageBack, imageForward, (AppCompatImageView) imageBanner, iconHome, (AppCompatImageView) imageAvatar, iconFavorite,
                iconMore, iconCast, iconSearch, iconClose, (AppCompatImageView) imageLogo, iconRefresh, iconShare, layoutRoot,
                viewOverlay, viewDivider1, viewDivider2, progressAnim, textHint, textTitle, textSubtitle, viewSeparator, viewBottom,
                webContainer);
        // Each view is also kept in a final field of this class with the type declared here; for
        // imageLogo, imageAvatar and imageBanner that is the plain ImageView, not the cast type.
        this.adBanner = adBanner;
        this.layoutRoot = layoutRoot;
        this.viewOverlay = viewOverlay;
        this.buttonDownload = buttonDownload;
        this.frameContainer = frameContainer;
        // viewTop, viewProgressTrack, viewProgressFill, indicatorSpinner, frameOverlay,
        // groupEmpty, textPrimary, textSecondary and textFooter are not passed to the superclass,
        // so they are reachable only through this class's fields.
        this.viewTop = viewTop;
        this.viewBottom = viewBottom;
        this.viewHomepage = viewHomepage;
        this.imageLogo = imageLogo;
        this.imageBack = imageBack;
        this.imageForward = imageForward;
        this.imageAvatar = imageAvatar;
        this.iconFavorite = iconFavorite;
        this.iconShare = iconShare;
        this.iconMore = iconMore;
        this.iconCast = iconCast;
        this.iconSearch = iconSearch;
        this.imageBanner = imageBanner;
        this.iconClose = iconClose;
        this.iconRefresh = iconRefresh;
        this.iconHome = iconHome;
        this.textHint = textHint;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
        this.groupProgress = groupProgress;
        this.viewProgressTrack = viewProgressTrack;
        this.viewProgressFill = viewProgressFill;
        this.indicatorSpinner = indicatorSpinner;
        this.progressAnim = progressAnim;
        this.frameOverlay = frameOverlay;
        this.groupEmpty = groupEmpty;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textFooter = textFooter;
        this.viewSeparator = viewSeparator;
        this.webContainer = webContainer;
    }
}
