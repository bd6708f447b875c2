package app.integrity;

import app.functions.NullaryFunction;

import com.synerix.android.downloader.NovaDownloader;

import java.io.File;
import java.io.IOException;

/**
 * Mode 0 expects an IOException target and text as the link. Mode 1 calls open(text) on a
 * SQLiteDriver target. Other modes expect a File.
 */
public final class RetryMessage implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;
    public final Object target;
    public final String text;

    public RetryMessage(int i, Object controller, String str) {
        this.mode = i;
        this.target = controller;
        this.text = str;
    }

    public RetryMessage(File file, String str) {
        // This constructor always picks mode 2, which reaches the default branch.
        this.mode = 2;
        this.target = file;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return NovaDownloader.describeMoveToPrivateDest((File) this.target, this.text);
            }
            case 1: {
                return ((androidx.sqlite.SQLiteDriver) this.target).open(this.text);
            }
            case 0: {
                return "retry MediaLinkInfoError"
                        + ",error_msg: "
                        + ((IOException) this.target).getMessage()
                        + ", Link is " + this.text;
            }
        }
    }
}
