/*
 * Keeps the browser home screen's views in step with a WebFragmentModel. setVideo stores the model
 * and marks it dirty; executeBindings reads five LiveData values from it, registers this binding
 * as their observer and updates the top view, the homepage view, two image views' enabled state
 * and a group's visibility. When an observed LiveData changes, onFieldChange sets that value's
 * dirty bit, and the next pass touches only the views fed by it. dirtyFlags is the state all these
 * methods share, always read and written under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.synerix.android.basead3.ad.banner.BannerAdContainer;
import com.synerix.uikit.progress.AnimProgressBar;
import com.google.android.material.progressindicator.CircularProgressIndicator;


import app.download.view.DownloadItemBindings;
import free.video.downloader.converter.music.view.view.DownloadVideoButton;
import free.video.downloader.converter.music.view.view.DragDebugView;
import free.video.downloader.converter.music.view.view.HomepageView;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.web.webview.WebViewGroup;
import web.model.WebFragmentModel;
import free.video.downloader.converter.music.BR;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

public final class HomepageBinding extends HomeBinding {

    // Maps view ids to their binding indices.
    @Nullable
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Bit set of pending work; any nonzero value means a binding pass still has views to update.
     */
    public long dirtyFlags;

    static {
        viewIndexMap.put(R.id.web_fragment_constraintlayout6, 6);
        viewIndexMap.put(R.id.text_footer, 7);
        viewIndexMap.put(R.id.icon_home, 8);
        viewIndexMap.put(R.id.text_hint, 9);
        viewIndexMap.put(R.id.icon_close, 10);
        viewIndexMap.put(R.id.icon_refresh, 11);
        viewIndexMap.put(R.id.view_overlay, 12);
        viewIndexMap.put(R.id.view_top, 13);
        viewIndexMap.put(R.id.view_separator, 14);
        viewIndexMap.put(R.id.web_fragment_appcompatimageview15, 15);
        viewIndexMap.put(R.id.web_fragment_imageview16, 16);
        viewIndexMap.put(R.id.tv_action, 17);
        viewIndexMap.put(R.id.clear_icon, 18);
        viewIndexMap.put(R.id.icon_share, 19);
        viewIndexMap.put(R.id.icon_more, 20);
        viewIndexMap.put(R.id.view_divider1, 21);
        viewIndexMap.put(R.id.activity_select_language_barrier3, 22);
        viewIndexMap.put(R.id.web_container, 23);
        viewIndexMap.put(R.id.anim_progress_bar, 24);
        viewIndexMap.put(R.id.view_progress_track, 25);
        viewIndexMap.put(R.id.layout_root, 26);
        viewIndexMap.put(R.id.button_download, 27);
        viewIndexMap.put(R.id.icon_favorite, 28);
        viewIndexMap.put(R.id.text_secondary, 29);
        viewIndexMap.put(R.id.image_banner, 30);
        viewIndexMap.put(R.id.drag_debug_view, 31);
        viewIndexMap.put(R.id.ad_container, 32);
        viewIndexMap.put(R.id.view_divider2, 33);
        viewIndexMap.put(R.id.indicator_spinner, 34);
        viewIndexMap.put(R.id.text_primary, 35);
        viewIndexMap.put(R.id.clear_button, 36);
        viewIndexMap.put(R.id.trailing_icon, 37);
        viewIndexMap.put(R.id.icon_search, 38);
        viewIndexMap.put(R.id.text_subtitle_553, 39);
        viewIndexMap.put(R.id.web_fragment_guideline40, 40);
        viewIndexMap.put(R.id.web_fragment_space41, 41);
        viewIndexMap.put(R.id.view_progress_fill, 42);
        viewIndexMap.put(R.id.group_progress, 43);
        viewIndexMap.put(R.id.frame_container, 44);
    }

    @Override
    public final void setVideo(@Nullable WebFragmentModel webFragmentModel) {
        this.video = webFragmentModel;
        // Locked so this OR cannot interleave with executeBindings, which reads and clears the
        // flags in one locked step.
        synchronized (this) {
            // Bit 32 matches every mask in executeBindings, so all five values are re-read from
            // the new model and the observers move onto its LiveData.
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules a binding pass instead of touching views here.
        requestRebind();
    }

    // Bits 0-4 mark the model's observed values, 32 the model itself and 64 a full rebind.
    @Override
    public final void executeBindings() {
        long flags;
        boolean canGoBack;
        boolean hasDownloads;
        boolean homeVisible;
        boolean homeHidden;
        boolean hasDownloadCount;
        synchronized (this) {
            // Snapshot then clear under the lock: a change arriving while views are being updated
            // sets fresh bits for the next pass instead of being wiped.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one model even if setVideo runs
        // meanwhile.
        WebFragmentModel webFragmentModel = this.video;
        // 127 covers bits 0 to 6; with none of them set there is nothing to read and every value
        // stays false.
        if ((127 & flags) != 0) {
            // 97 is 64+32+1: re-read after invalidateAll, after a model change, or when the
            // canGoBack LiveData changed.
            if ((flags & 97) != 0) {
                LiveData<Boolean> canGoBackData = webFragmentModel != null ? webFragmentModel.getCanGoBack() : null;
                // Registers the LiveData at slot 0, so its later changes come back as
                // onFieldChange(0, ...); with no model the source is null.
                updateLiveDataRegistration(0, canGoBackData);
                // safeUnbox turns a null Boolean into false, so a missing model or an unset
                // LiveData reads as false.
                canGoBack = ViewDataBinding.safeUnbox(canGoBackData != null ? canGoBackData.getValue() : null);
            } else {
                canGoBack = false;
            }
            // 98 is 64+32+2, the hasDownloads bit plus the model and full-rebind bits.
            if ((98 & flags) != 0) {
                LiveData<Boolean> hasDownloadsData = webFragmentModel != null ? webFragmentModel.getHasDownloads() : null;
                updateLiveDataRegistration(1, hasDownloadsData);
                hasDownloads = ViewDataBinding.safeUnbox(hasDownloadsData != null ? hasDownloadsData.getValue() : null);
            } else {
                hasDownloads = false;
            }
            if ((100 & flags) != 0) {
                // Slots 2 and 3 both register the same isHomeVisible LiveData, so one change to it
                // sets bits 4 and 8 and updates viewHomepage and groupEmpty in the same pass.
                MutableLiveData<Boolean> homeVisibleData = webFragmentModel != null ? webFragmentModel.isHomeVisible() : null;
                updateLiveDataRegistration(2, homeVisibleData);
                homeVisible = ViewDataBinding.safeUnbox(homeVisibleData != null ? homeVisibleData.getValue() : null);
            } else {
                homeVisible = false;
            }
            if ((flags & 104) != 0) {
                MutableLiveData<Boolean> homeHiddenData = webFragmentModel != null ? webFragmentModel.isHomeVisible() : null;
                updateLiveDataRegistration(3, homeHiddenData);
                // Negated, so a null or false home-visible value gives homeHidden true.
                homeHidden = !ViewDataBinding.safeUnbox(homeHiddenData != null ? homeHiddenData.getValue() : null);
            } else {
                homeHidden = false;
            }
            if ((flags & 112) != 0) {
                MutableLiveData<Integer> downloadCountData = webFragmentModel != null ? webFragmentModel.getDownloadCount() : null;
                updateLiveDataRegistration(4, downloadCountData);
                Integer downloadCount = downloadCountData != null ? downloadCountData.getValue() : null;
                // A null count is taken as 0; for example a count of 3 gives true, while 0 or -1
                // give false.
                hasDownloadCount = (downloadCount == null ? 0 : downloadCount.intValue()) > 0;
            } else {
                hasDownloadCount = false;
            }
        } else {
            // No bit set: all values stay false, but no view is touched below either.
            homeVisible = false;
            hasDownloadCount = false;
            canGoBack = false;
            hasDownloads = false;
            homeHidden = false;
        }
        // Each view update uses the same mask as its value read, so a value left at its false
        // default never reaches a view; with flags = 16 only the count is read and only viewTop
        // changes.
        if ((flags & 112) != 0) {
            DownloadItemBindings.setVisibleOrInvisible(this.viewTop, hasDownloadCount);
        }
        if ((100 & flags) != 0) {
            DownloadItemBindings.setVisibleOrInvisible(this.viewHomepage, homeVisible);
        }
        if ((flags & 98) != 0) {
            // imageBack's enabled state follows getHasDownloads.
            this.imageBack.setEnabled(hasDownloads);
        }
        if ((flags & 97) != 0) {
            // imageForward's enabled state follows getCanGoBack.
            this.imageForward.setEnabled(canGoBack);
        }
        if ((flags & 104) != 0) {
            DownloadItemBindings.setVisibleOrGone(this.groupEmpty, homeHidden);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bit 64 right after invalidateAll.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 64 alone matches every mask, so the next pass
            // refreshes all views and registrations.
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // i is the slot passed to updateLiveDataRegistration and maps to bit 1 << i; for example
        // slot 4, the download count, sets 16.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            // A slot this binding never registered marks nothing.
                            return false;
                        }
                        MutableLiveData liveData = (MutableLiveData) obj;
                        // Only field id 0, the LiveData's value itself, marks anything dirty; any
                        // other id returns false.
                        if (i2 != 0) {
                            return false;
                        }
                        synchronized (this) {
                            this.dirtyFlags |= 16;
                        }
                        // Returning true reports that a rebind is needed.
                        return true;
                    }
                    MutableLiveData liveData = (MutableLiveData) obj;
                    if (i2 != 0) {
                        return false;
                    }
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                    }
                    return true;
                }
                MutableLiveData liveData = (MutableLiveData) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            LiveData liveData = (LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        LiveData liveData = (LiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    public HomepageBinding(DataBindingComponent dataBindingComponent, View view, BannerAdContainer bannerAdContainer, ConstraintLayout constraintLayout, View view2, DragDebugView dragDebugView, DownloadVideoButton downloadVideoButton, FrameLayout frameLayout, View view3, View view4, HomepageView homepageView, ImageView imageView, RtlCompatImageView rtlCompatImageView, RtlCompatImageView rtlCompatImageView2, ImageView imageView2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, ImageView imageView3, AppCompatImageView appCompatImageView6, AppCompatImageView appCompatImageView7, AppCompatImageView appCompatImageView8, AppCompatTextView appCompatTextView, View view5, View view6, Group group, View view7, View view8, CircularProgressIndicator circularProgressIndicator, AnimProgressBar animProgressBar, FrameLayout frameLayout2, Group group2, TextView textView, TextView textView2, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, TextView textView3, View view9, WebViewGroup webViewGroup) {
        // Forwards the root and all 40 views unchanged and in the same order to the HomeBinding
        // constructor.
        super(dataBindingComponent, view, bannerAdContainer, constraintLayout, view2, dragDebugView, downloadVideoButton, frameLayout, view3, view4, homepageView, imageView, rtlCompatImageView, rtlCompatImageView2, imageView2, appCompatImageView, appCompatImageView2, appCompatImageView3, appCompatImageView4, appCompatImageView5, imageView3, appCompatImageView6, appCompatImageView7, appCompatImageView8, appCompatTextView, view5, view6, group, view7, view8, circularProgressIndicator, animProgressBar, frameLayout2, group2, textView, textView2, appCompatTextView2, appCompatTextView3, textView3, view9, webViewGroup);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; the value goes through setVideo, and anything that is
        // not a WebFragmentModel throws ClassCastException. Any other id returns false.
        if (BR.viewModel == variableId) {
            setVideo((WebFragmentModel) variable);
            return true;
        }
        return false;
    }
}
