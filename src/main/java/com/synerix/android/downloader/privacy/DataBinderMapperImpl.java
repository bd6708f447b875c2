/*
 * Data binding finds a layout in two steps here. getLayoutId turns a root's tag into a layout id,
 * and getDataBinder turns that id and the inflated root into a binding. Both methods know the same
 * five layouts; any other input gives 0 or null, which marks the layout as unknown to this mapper.
 * Each binding built here is tagged onto its root and invalidated before it is returned.
 */
package com.synerix.android.downloader.privacy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.DataOfficerBinding;
import app.databinding.DataPortabilityBinding;
import app.databinding.PrivacyManageBinding;
import app.databinding.WebViewBinding;
import databinding.ActivityStoragePermissionBinding;

/**
 * Binding mapper of the privacy module: builds the bindings of its five screens (privacy manage,
 * data officer, data portability, web page, storage permission) from the inflated root, finding the views by id.
 * The app's mapper lists it among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch passes the views in the order its binding's constructor takes them. A view
        // missing from the inflated layout reaches the constructor as null, because findViewById
        // returns null for an absent id.
        ViewDataBinding binding;
        if (layoutId == R.layout.activity_privacy_manage) {
            binding = new PrivacyManageBinding(component, view,
                    view.<TextView>findViewById(R.id.clear_data_button),
                    view.findViewById(R.id.privacy_policy_item),
                    view.findViewById(R.id.terms_item),
                    view.findViewById(R.id.cookie_policy_item),
                    view.findViewById(R.id.clear_data_item),
                    view.findViewById(R.id.remove_cookies_item));
        } else if (layoutId == R.layout.activity_data_officer) {
            binding = new DataOfficerBinding(component, view,
                    view.<ImageView>findViewById(R.id.nav_back),
                    view.<TextView>findViewById(R.id.header_text),
                    view.<TextView>findViewById(R.id.email_text),
                    view.<TextView>findViewById(R.id.address_text),
                    view.<TextView>findViewById(R.id.name_text));
        } else if (layoutId == R.layout.activity_data_portability) {
            binding = new DataPortabilityBinding(component, view,
                    view.<ImageView>findViewById(R.id.nav_back),
                    view.<TextView>findViewById(R.id.email_text),
                    view.<TextView>findViewById(R.id.name_text));
        } else if (layoutId == R.layout.activity_web_view) {
            binding = new WebViewBinding(component, view,
                    view.<WebView>findViewById(R.id.web_view),
                    view.<ImageView>findViewById(R.id.nav_back),
                    view.<TextView>findViewById(R.id.title_text));
        } else if (layoutId == R.layout.activity_storage_permission) {
            binding = new ActivityStoragePermissionBinding(component, view,
                    view.<TextView>findViewById(R.id.welcome_text),
                    view.<TextView>findViewById(R.id.permission_desc),
                    view.<TextView>findViewById(R.id.policy_text),
                    view.<TextView>findViewById(R.id.allow_button),
                    view.<TextView>findViewById(R.id.wait_button));
        } else {
            // A layout id that is not one of the five gets no binding, and its root is not tagged.
            return null;
        }
        // The root carries its binding, as DataBindingUtil.getBinding expects.
        view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
        // The new binding starts dirty, so its bindings run at the next rebind; for the storage
        // permission binding this sets its flag to 1 and requests a rebind.
        binding.invalidateAll();
        return binding;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the mapped layouts is inflated from several roots, so every request of this kind
        // gets null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A root without a tag maps to 0, the same answer as an unknown tag; 0 is never a valid
        // resource id.
        if (tag == null) {
            return 0;
        }
        // Tags have the form layout/<name>_0: layout/activity_web_view_0 maps to
        // R.layout.activity_web_view, and any other suffix falls to the default.
        switch (tag) {
            case "layout/activity_privacy_manage_0":
                return R.layout.activity_privacy_manage;
            case "layout/activity_data_officer_0":
                return R.layout.activity_data_officer;
            case "layout/activity_data_portability_0":
                return R.layout.activity_data_portability;
            case "layout/activity_web_view_0":
                return R.layout.activity_web_view;
            case "layout/activity_storage_permission_0":
                return R.layout.activity_storage_permission;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // This mapper names no variable ids, so every id gets null.
        return null;
    }
}
