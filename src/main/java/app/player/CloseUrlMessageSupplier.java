/*
 * Builds a message string on demand from a stored url, with the prefix chosen by type.
 */
package app.player;

import app.functions.NullaryFunction;

import app.util.TaskResultAdapter;

import free.video.downloader.converter.music.player.VidmaVideoActivity;

public final class CloseUrlMessageSupplier implements NullaryFunction {
    public final int type;
    public final String $url;

    /**
     * The arguments come url first, then type.
     */
    public CloseUrlMessageSupplier(String str, int i) {
        this.type = i;
        this.$url = str;
    }

    @Override
    public final Object invoke() {
        String concat;
        int i = this.type;
        String str = this.$url;
        // Type 0 uses the "from:" prefix. Every other type, negative ones included, uses the
        // userChangePage prefix. Either way the prefix and the url go to TaskResultAdapter.concat.
        switch (i) {
            case 0:
                int defaultState = VidmaVideoActivity.DEFAULT_STATE;
                concat = TaskResultAdapter.concat("from:", str);
                break;
            default:
                concat = TaskResultAdapter.concat("WebParentTag:: userChangePage: close url is: ", str);
                break;
        }
        return concat;
    }
}
