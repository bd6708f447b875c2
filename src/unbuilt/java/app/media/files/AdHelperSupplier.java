package app.media.files;

import android.os.Build;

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
            case 0:
                // API level 30 and above gets Api30Impl; every older level falls back to
                // LegacyImpl.
                return Build.VERSION.SDK_INT >= 30 ? new Api30Impl() : new LegacyImpl();
            case 1:
                // Returns the instance held by the lazy value instead of creating one.
                return (AppComponent) AppComponent.instance.getValue();
            case 2:
                return FileNameUtils.concat("AdHelperV2 init: isDownloadStart: ", AdStatus.INSTANCE.isVip());
            default:
                boolean checked = DownloadResultActivity.batteryOptChecked;
                return "empty sourceUrl";
        }
    }
}
