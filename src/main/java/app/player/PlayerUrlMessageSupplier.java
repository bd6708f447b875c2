/*
 * Builds a message on demand by picking one of six fixed prefixes by type. The chosen prefix is
 * handed with the stored url to TaskResultAdapter.concat.
 */
package app.player;

import app.functions.NullaryFunction;

import app.util.TaskResultAdapter;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class PlayerUrlMessageSupplier implements NullaryFunction {
    public final int type;
    public final String $url;

    /**
     * The url comes first and the type second.
     */
    public PlayerUrlMessageSupplier(String str, int i) {
        this.type = i;
        this.$url = str;
    }

    @Override
    public final Object invoke() {
        String concat;
        String str;
        int i = this.type;
        String str2 = this.$url;
        // Every case sets str and concat the same way and only the prefix differs, so adding a
        // type means adding one prefix case here.
        switch (i) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                str = "seekTo downloadingPath=";
                concat = TaskResultAdapter.concat(str, str2);
                break;
            case 1:
                str = "isMergeGoogleVideo: originHost: ";
                concat = TaskResultAdapter.concat(str, str2);
                break;
            case 2:
                str = "WebParentTag:: openOtheOrApp: marketUrl: ";
                concat = TaskResultAdapter.concat(str, str2);
                break;
            case 3:
                str = "data url: ";
                concat = TaskResultAdapter.concat(str, str2);
                break;
            case 4:
                str = "ktPlayer: ";
                concat = TaskResultAdapter.concat(str, str2);
                break;
            // Types 5 and above, and negative types, fall back to the "videoId: " prefix.
            default:
                str = "videoId: ";
                concat = TaskResultAdapter.concat(str, str2);
                break;
        }
        return concat;
    }
}
