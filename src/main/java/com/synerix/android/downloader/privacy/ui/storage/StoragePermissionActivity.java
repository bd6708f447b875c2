/*
 * Gates the app on storage access and reports the outcome to the caller as an activity result: -1
 * (RESULT_OK) once access is in place, 0 on back. onCreate inflates the data-bound layout and
 * attaches a StoragePermissionViewModel. It fills the app-name texts from PrivacyManager.scope,
 * turns the policy text's HTML links into numbered PolicyLinkSpan instances, and seeds the view
 * model's permissionGranted. The allow button either finishes at once or requests
 * STORAGE_PERMISSIONS with REQUEST_CODE, and onRequestPermissionsResult then rechecks the
 * permissions. Below API 29 every permission in STORAGE_PERMISSIONS must be granted, while from
 * API 29 on the check is skipped and access counts as granted.
 */
package com.synerix.android.downloader.privacy.ui.storage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseActivity;

import databinding.ActivityStoragePermissionBinding;

import app.media3.LegalInfo;

import java.util.Arrays;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import privacy.PrivacyManager;

import app.permissions.StoragePermissions;

import storageui.CancelDialogListener;
import storageui.ConfirmDialogListener;
import storageui.PolicyLinkSpan;
import storageui.StoragePermissionViewModel;


import video.downloader.videodownloader.tube.R;

public final class StoragePermissionActivity extends BaseActivity {
    public static final int COMPANION;
    /**
     * Links the requestPermissions call in the allow handler to onRequestPermissionsResult, which
     * ignores results carrying any other code.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Every later use re-reads this field and null-checks it, so a missing binding skips that step
     * instead of throwing.
     */
    public ActivityStoragePermissionBinding binding;

    static {
        COMPANION = 0;
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before the dispatcher handles back, because a result set after
        // the activity has finished would not reach the caller.
        setResult(0);
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStoragePermissionBinding inflated = DataBindingUtil.setContentView(this, R.layout.activity_storage_permission);
        this.binding = inflated;
        if (inflated != null) {
            inflated.bindLifecycleOwner(this);
        }
        ActivityStoragePermissionBinding modelBinding = this.binding;
        if (modelBinding != null) {
            // ViewModelProvider(this) scopes the view model to this activity, so the same instance
            // survives configuration changes.
            modelBinding.setViewModel(new ViewModelProvider(this).get(StoragePermissionViewModel.class));
        }
        PrivacyManager config = PrivacyManager.INSTANCE;
        LegalInfo appInfo = PrivacyManager.scope;
        // Starts true and turns false only below API 29 when a permission is missing, so from API
        // 29 on the view model always receives true.
        boolean granted = true;
        // The app-name texts are set only when PrivacyManager.scope and its name exist; otherwise
        // the layout's own texts remain.
        if (appInfo != null) {
            String appName = appInfo.getAppName();
            if (appName != null) {
                ActivityStoragePermissionBinding textBinding = this.binding;
                if (textBinding != null) {
                    TextView textView = textBinding.permissionDesc;
                    if (textView != null) {
                        // %1s and %2s are minimum widths of 1 and 2, not positions; any string at
                        // least that long prints unchanged. The result is the app-name
                        // description, a newline, then the authorization hint.
                        String description = String.format(Locale.getDefault(), "%1s\n%2s", Arrays.copyOf(new Object[]{getString(R.string.need_storage_permission_desc, appName), getString(R.string.modify_permission_authorization)}, 2));
                        textView.setText(description);
                    }
                }
                ActivityStoragePermissionBinding welcomeBinding = this.binding;
                if (welcomeBinding != null) {
                    TextView welcomeView = welcomeBinding.welcomeText;
                    if (welcomeView != null) {
                        // The app name is passed with a leading newline, so it starts a new line
                        // wherever the resource places its argument.
                        welcomeView.setText(getString(R.string.welcome_to_app, "\n" + appName));
                    }
                }
            }
        }
        ActivityStoragePermissionBinding movementBinding = this.binding;
        if (movementBinding != null) {
            TextView policyView = movementBinding.policyText;
            if (policyView != null) {
                // Without LinkMovementMethod, the clickable spans set on this text below would not
                // receive taps.
                policyView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Fills the policy resource with the terms-of-use and privacy-policy labels, then parses
        // the result as HTML so that any anchors in it become URLSpans.
        String policyHtml = getString(R.string.storage_policy, getString(R.string.terms_of_use), getString(R.string.privacy_policy));
        Spanned spanned;
        // The two-argument fromHtml exists only from API 24, where flag 0 is
        // FROM_HTML_MODE_LEGACY; older releases fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(policyHtml, 0);
        } else {
            spanned = Html.fromHtml(policyHtml);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
        // replace each link with a clickable span that knows its position
        int linkIndex = 0;
        for (URLSpan span : spans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);
            // The replacement reuses the link's start, end and flags so it covers exactly the same
            // text. linkIndex follows the order of the getSpans array: with two anchors, the first
            // gets 0 and the second gets 1.
            spannableStringBuilder.setSpan(new PolicyLinkSpan(this, linkIndex), spanStart, spanEnd, spanFlags);
            // Removing the original URLSpan leaves the PolicyLinkSpan as the only span that reacts
            // to a tap on that range.
            spannableStringBuilder.removeSpan(span);
            linkIndex++;
        }
        ActivityStoragePermissionBinding policyBinding = this.binding;
        if (policyBinding != null) {
            TextView policyView = policyBinding.policyText;
            if (policyView != null) {
                policyView.setText(spannableStringBuilder);
            }
        }
        ActivityStoragePermissionBinding allowBinding = this.binding;
        if (allowBinding != null) {
            TextView allowView = allowBinding.allowButton;
            if (allowView != null) {
                allowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        StoragePermissionActivity activity = StoragePermissionActivity.this;
                        boolean allGranted = false;
                        // below API 29 every storage permission has to be granted
                        if (Build.VERSION.SDK_INT < 29) {
                            String missing = null;
                            for (String permission : StoragePermissions.STORAGE_PERMISSIONS) {
                                // A value other than 0 (PERMISSION_GRANTED) marks the permission
                                // as missing, and the loop stops at the first such permission.
                                if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                                    missing = permission;
                                    break;
                                }
                            }
                            if (missing == null) {
                                allGranted = true;
                            }
                        } else {
                            allGranted = true;
                        }
                        if (!allGranted) {
                            // Requests the whole STORAGE_PERMISSIONS array, including any entries
                            // already granted; the answer arrives in onRequestPermissionsResult
                            // tagged with REQUEST_CODE.
                            ActivityCompat.requestPermissions(activity, StoragePermissions.STORAGE_PERMISSIONS, REQUEST_CODE);
                        } else {
                            // -1 is RESULT_OK, which the caller receives when access is already in
                            // place.
                            StoragePermissionActivity.this.setResult(-1);
                            StoragePermissionActivity.this.finish();
                        }
                    }
                });
            }
        }
        ActivityStoragePermissionBinding stateBinding = this.binding;
        if (stateBinding != null) {
            StoragePermissionViewModel viewModel = stateBinding.viewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> grantedState = viewModel.permissionGranted;
                if (grantedState != null) {
                    if (Build.VERSION.SDK_INT < 29) {
                        String missing = null;
                        for (String permission : StoragePermissions.STORAGE_PERMISSIONS) {
                            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                                missing = permission;
                                break;
                            }
                        }
                        if (missing != null) {
                            granted = false;
                        }
                    }
                    // Set only once, during onCreate; onRequestPermissionsResult finishes the
                    // activity rather than updating this value.
                    grantedState.setValue(granted);
                }
            }
        }
        ActivityStoragePermissionBinding waitBinding = this.binding;
        if (waitBinding != null) {
            TextView waitView = waitBinding.waitButton;
            if (waitView != null) {
                waitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Duration 1 is Toast.LENGTH_LONG; this button only shows the notice and
                        // leaves the activity open.
                        Toast toast = Toast.makeText(StoragePermissionActivity.this, R.string.according_to_our_terms_and_policies, 1);
                        toast.show();
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            boolean allGranted;
            // Grant state is rechecked with checkSelfPermission rather than read from
            // grantResults, using the same API 29 rule as the allow button.
            if (Build.VERSION.SDK_INT < 29) {
                String missing = null;
                for (String permission : StoragePermissions.STORAGE_PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                        missing = permission;
                        break;
                    }
                }
                allGranted = missing == null;
            } else {
                allGranted = true;
            }
            if (allGranted) {
                setResult(-1);
                finish();
                return;
            }
            // count the permissions for which no rationale would be shown
            int noRationaleCount = 0;
            for (String permission : StoragePermissions.STORAGE_PERMISSIONS) {
                // Below API 23 each permission counts as having no rationale. From API 23 on,
                // shouldShowRequestPermissionRationale is false when no explanation is due, for
                // example after "don't ask again".
                if (!(Build.VERSION.SDK_INT >= 23 ? shouldShowRequestPermissionRationale(permission) : false)) {
                    noRationaleCount++;
                }
            }
            // One such permission is enough to show the dialog; for example, two permissions with
            // one denied permanently give a count of 1. If every permission would still show a
            // rationale, the activity finishes without setting a result, so the caller sees the
            // default cancel.
            if (noRationaleCount > 0) {
                Object[] formatArgs = new Object[1];
                PrivacyManager config = PrivacyManager.INSTANCE;
                LegalInfo appInfo = PrivacyManager.scope;
                String appName;
                // "App" stands in for the name when PrivacyManager.scope or its app name is
                // absent.
                if (appInfo == null || (appName = appInfo.getAppName()) == null) {
                    appName = "App";
                }
                formatArgs[0] = appName;
                String message = getString(R.string.need_storage_permission_desc, formatArgs);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // dialog message
                builder.setMessage(message);
                // Each button hands its choice to a listener constructed with this activity.
                builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this)).setPositiveButton(R.string.ok, new ConfirmDialogListener(this)).create().show();
            } else {
                finish();
            }
        }
    }
}
