/*
 * Supplies a log value chosen by kind: kind 2 combines a fixed label with the current VIP flag
 * from AdStatus, and every other kind returns a constant text about an empty source URL.
 */
package app.media.files;


import app.ad.AdStatus;
import app.functions.NullaryFunction;

import free.video.downloader.converter.music.downloading.DownloadResultActivity;

import metrics.adapters.FileNameUtils;

public final class AdHelperSupplier implements NullaryFunction {

    public final int kind;

    public AdHelperSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                // The VIP flag is read each time invoke runs, not when the supplier is built.
                return FileNameUtils.concat("AdHelperV2 init: isDownloadStart: ", AdStatus.INSTANCE.isVip());
            default:
                boolean checked = DownloadResultActivity.batteryOptChecked;
                return "empty sourceUrl";
        }
    }
}
