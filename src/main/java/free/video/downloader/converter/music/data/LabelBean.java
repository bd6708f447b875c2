/*
 * Holds one label entry: an icon URL, a title, a target URL and a selection flag that can change
 * later. The nested Companion builds a default entry that targets "about:blank", is selected, and
 * takes its title from the application's string resources.
 */
package free.video.downloader.converter.music.data;

import android.app.Application;

import free.video.downloader.converter.music.App;

import np.NPFog;

import video.downloader.videodownloader.tube.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class LabelBean {

    public static final Companion Companion = new Companion(null);
    private final String iconUrl;
    private final String title;
    private final String url;
    /**
     * Boxed, so setSelected can store null, which toString then prints as null.
     */
    private Boolean selected;

    /**
     * Only iconUrl and title are checked for null, so url may be null.
     */
    public LabelBean(String iconUrl, String title, String url, boolean selected) {
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(title, "title");
        this.selected = Boolean.FALSE;
        this.iconUrl = iconUrl;
        this.title = title;
        this.url = url;
        this.selected = selected;
    }


    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final Boolean getSelected() {
        return this.selected;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setSelected(Boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // The url is printed without quotes, unlike iconUrl and title.
        return new StringBuilder("LabelBean(iconUrl='").append(this.iconUrl).append("', title='").append(this.title).append("', url=").append(this.url).append(", selected=").append(this.selected).append(')').toString();
    }

    public static final class Companion {

        private Companion() {
        }

        public final LabelBean getDefaultBean() {
            String str;
            Application application = App.instance;
            // Resource ids are encoded and must be resolved through NPFog
            if (application == null || (str = application.getString(NPFog.d(R.string.bottomsheet_action_expand_halfway))) == null) {
                str = "";
            }
            return new LabelBean("", str, "about:blank", true);
        }

        /**
         * The marker argument is ignored; the Companion field passes null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
