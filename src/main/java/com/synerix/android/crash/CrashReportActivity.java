/*
 * Shows the crash screen without a title bar and wires its close, clear-data and upgrade controls
 * to one CrashActionListener class. Each control gets its own listener instance with a different
 * integer: 0, 1 or 2.
 */
package com.synerix.android.crash;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import crashaction.CrashActionListener;

import video.downloader.videodownloader.tube.R;

public final class CrashReportActivity extends BaseActivity {
    public static final int COMPANION;
    public TextView clearDataButton;
    public ImageView closeButton;
    public TextView upgradeButton;

    static {
        COMPANION = 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView,
        // which is why it comes first.
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_crash);
        this.closeButton = findViewById(R.id.iv_close);
        this.clearDataButton = findViewById(R.id.tv_clear_data);
        this.upgradeButton = findViewById(R.id.tv_upgrade_version);
        ImageView closeView = this.closeButton;
        // Each view is null-checked, so a layout without one of these ids leaves that control
        // without a handler instead of crashing.
        if (closeView != null) {
            // The integer tells the shared listener class which action to run: 0 here, 1 for clear
            // data and 2 for upgrade.
            closeView.setOnClickListener(new CrashActionListener(this, 0));
        }
        TextView clearDataView = this.clearDataButton;
        if (clearDataView != null) {
            clearDataView.setOnClickListener(new CrashActionListener(this, 1));
        }
        TextView upgradeView = this.upgradeButton;
        if (upgradeView != null) {
            upgradeView.setOnClickListener(new CrashActionListener(this, 2));
        }
    }
}
