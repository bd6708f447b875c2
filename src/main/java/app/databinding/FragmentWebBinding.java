/*
 * Holds typed references to the browser page's views plus the fragment and view model variables
 * that a concrete subclass binds. The constructor receives every view already found and stores
 * each in a final field, so callers reach views through these fields rather than by id lookups.
 * setViewModel stores the model and then hands the same object to the abstract setVideo, so the
 * view model is bound through the WebFragmentModel slot that the subclass implements. setFragment
 * only stores its argument, and this class itself never reads mFragment or mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.synerix.uikit.progress.AnimProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;

import free.video.downloader.converter.music.view.view.DownloadVideoButton;
import free.video.downloader.converter.music.view.view.HomepageView;
import free.video.downloader.converter.music.web.ui.WebFragment;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import viewmodel.WebViewModel;
import web.model.WebFragmentModel;

/**
 * Binding of the browser page (fragment_web): top bar, home page, web view group, bottom bar and
 * the timeline guide overlay. Variables: the fragment (click handler) and its view model.
 */
public abstract class FragmentWebBinding extends ViewDataBinding {
    /**
     * Every view field is assigned once in the constructor and never reassigned, so each is only
     * as valid as the view passed in.
     */
    @NonNull public final BannerAdContainer bannerContainer;
    @NonNull public final DownloadVideoButton btnDownload;
    @NonNull public final ConstraintLayout clTop;
    @NonNull public final FrameLayout flFullScreen;
    @NonNull public final Group groupGuide;
    @NonNull public final HomepageView homeView;
    @NonNull public final AppCompatImageView ivBack;
    @NonNull public final AppCompatImageView ivForward;
    @NonNull public final AppCompatImageView ivGuide;
    @NonNull public final AppCompatImageView ivGuideArrow;
    @NonNull public final AppCompatImageView ivHome;
    @NonNull public final AppCompatImageView ivPrivate;
    @NonNull public final AppCompatImageView ivRefresh;
    @NonNull public final AppCompatImageView ivSearchIcon;
    @NonNull public final AppCompatImageView ivTabs;
    @NonNull public final AppCompatImageView ivTimelineDl;
    @NonNull public final AppCompatImageView ivTopHome;
    @NonNull public final AppCompatImageView ivTopMore;
    @NonNull public final AppCompatImageView ivTopTab;
    @NonNull public final View layoutRoot;
    @NonNull public final View maskView;
    @NonNull public final View maskView1;
    @NonNull public final View maskView2;
    @NonNull public final AnimProgressBar progressBar;
    @NonNull public final AppCompatTextView tvGuidePop;
    @NonNull public final AppCompatTextView tvSearch;
    @NonNull public final AppCompatTextView tvTabCount;
    /** The tab count again, under the name the tab-count listener uses (same view). */
    @NonNull public final AppCompatTextView textSubtitle;
    @NonNull public final View vGuide;
    @NonNull public final View vStatusBar;
    @NonNull public final WebViewGroup webViewGroup;

    /**
     * Both variables stay null until their setters run; a null argument is stored as is.
     */
    protected WebFragment mFragment;
    protected WebViewModel mViewModel;

    /**
     * localFieldCount goes unchanged to ViewDataBinding and sets how many observable slots the
     * subclass may register. The view arguments follow the field order exactly, and many share the
     * type AppCompatImageView, so a swapped argument still compiles but fills the wrong field.
     */
    protected FragmentWebBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            BannerAdContainer bannerContainer, DownloadVideoButton btnDownload, ConstraintLayout clTop,
            FrameLayout flFullScreen, Group groupGuide, HomepageView homeView, AppCompatImageView ivBack,
            AppCompatImageView ivForward, AppCompatImageView ivGuide, AppCompatImageView ivGuideArrow,
            AppCompatImageView ivHome, AppCompatImageView ivPrivate, AppCompatImageView ivRefresh,
            AppCompatImageView ivSearchIcon, AppCompatImageView ivTabs, AppCompatImageView ivTimelineDl,
            AppCompatImageView ivTopHome, AppCompatImageView ivTopMore, AppCompatImageView ivTopTab,
            View layoutRoot, View maskView, View maskView1, View maskView2, AnimProgressBar progressBar,
            AppCompatTextView tvGuidePop, AppCompatTextView tvSearch, AppCompatTextView tvTabCount,
            View vGuide, View vStatusBar, WebViewGroup webViewGroup) {
        super(bindingComponent, root, localFieldCount);
        this.bannerContainer = bannerContainer;
        this.btnDownload = btnDownload;
        this.clTop = clTop;
        this.flFullScreen = flFullScreen;
        this.groupGuide = groupGuide;
        this.homeView = homeView;
        this.ivBack = ivBack;
        this.ivForward = ivForward;
        this.ivGuide = ivGuide;
        this.ivGuideArrow = ivGuideArrow;
        this.ivHome = ivHome;
        this.ivPrivate = ivPrivate;
        this.ivRefresh = ivRefresh;
        this.ivSearchIcon = ivSearchIcon;
        this.ivTabs = ivTabs;
        this.ivTimelineDl = ivTimelineDl;
        this.ivTopHome = ivTopHome;
        this.ivTopMore = ivTopMore;
        this.ivTopTab = ivTopTab;
        this.layoutRoot = layoutRoot;
        this.maskView = maskView;
        this.maskView1 = maskView1;
        this.maskView2 = maskView2;
        this.progressBar = progressBar;
        this.tvGuidePop = tvGuidePop;
        this.tvSearch = tvSearch;
        this.tvTabCount = tvTabCount;
        // textSubtitle receives the tvTabCount argument, so both fields point at one view and text
        // set through either name shows in the same place.
        this.textSubtitle = tvTabCount;
        this.vGuide = vGuide;
        this.vStatusBar = vStatusBar;
        this.webViewGroup = webViewGroup;
    }

    /**
     * Only stores the fragment: unlike setViewModel it triggers no setVideo call.
     */
    public void setFragment(WebFragment fragment) {
        mFragment = fragment;
    }

    /** The view model is also the layout's model, so its home/web switch shows or hides the home page. */
    public void setViewModel(WebViewModel viewModel) {
        mViewModel = viewModel;
        // The call compiles because WebViewModel is assignable to WebFragmentModel; the subclass
        // decides what to rebind, and a null view model is forwarded as null.
        setVideo(viewModel);
    }

    /**
     * Receives the same object that setViewModel has just stored in mViewModel.
     */
    public abstract void setVideo(WebFragmentModel video);
}
