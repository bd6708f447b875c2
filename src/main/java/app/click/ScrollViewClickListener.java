/*
 * Dispatches each click by the construction-time mode to one of four unrelated actions, each
 * casting the shared target field to the type its branch needs. Only the search-engine branch has
 * several steps. It refreshes the dialog's selection, reads the selected entry back from the
 * dialog's adapter, stores its label in shared preferences, publishes the default engine through a
 * shared view model and logs an event.
 */
package app.click;

import app.media.DialogHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.media3.AppLauncher;
import app.media3.SearchEngines;

import app.searchengine.SearchEngineAdapter;
import app.searchengine.SearchEngineBean;
import app.searchengine.SearchEngineDialog;

import app.util3.EventAgent;

import dialog.VipDialog;

import free.video.downloader.converter.music.App;
import free.video.downloader.converter.music.view.activity.WaActivity;

import java.util.List;

/**
 * Mode 1 selects tab 1, mode 2 dismisses a VipDialog, and
 * mode 3 saves the chosen search engine. Any other mode opens an app or its store page.
 */
public final class ScrollViewClickListener implements View.OnClickListener {
    public final Object target;
    // selects which action runs on click
    public final int mode;

    public ScrollViewClickListener(Object controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                try {
                    // The target must be a Context here, and openApp receives a package string
                    // plus a store URL built by appending that same string. Any exception is
                    // handed to EventAgent.recordError with a null second argument, so this branch
                    // never lets a failure escape the click.
                    AppLauncher.INSTANCE.openApp((Context) this.target,"instagram.video.downloader.story.saver.ig", "https://play.google.com/store/apps/details?id=" + "instagram.video.downloader.story.saver.ig");
                } catch (Exception e) {
                    EventAgent.recordError(e, null);
                }
                return;
            }
            case 3: {
                SearchEngineDialog dialog = (SearchEngineDialog) this.target;
                // The selection is refreshed before the loop below reads the isSelected flags from
                // the adapter's engine list.
                DialogHelper.updateSelection(dialog);
                SearchEngineBean selectedEngine = null;
                for (SearchEngineBean engine : (List<SearchEngineBean>) ((SearchEngineAdapter) dialog.getAdapter().getValue()).getEngines().getValue()) {
                    // Takes the first engine whose isSelected is true and ignores later ones. If
                    // none is selected, nothing is saved, published or logged.
                    if (engine.isSelected()) {
                        selectedEngine = engine;
                        break;
                    }
                }
                if (selectedEngine != null) {
                    String engine = selectedEngine.getLabel();
                    // App.instance may be null, in which case only the preference write is
                    // skipped; the view model update and the event still happen.
                    Context context = App.instance;
                    if (context != null) {
                        // A mode of 0 is Context.MODE_PRIVATE, and apply() writes the preference
                        // asynchronously.
                        context.getSharedPreferences("common_sp", 0).edit().putString("user_pref_search_engine", engine)
                                .apply();
                    }
                    SearchEngines.INSTANCE.getViewModel().setValue(SearchEngines.INSTANCE.getDefaultSearchEngine());

                    Bundle bundle = new Bundle();
                    // The event carries the chosen engine label under the key type.
                    bundle.putString("type", engine);
                    EventAgent.logEventWithBundle(bundle, "a1_8_setting_search_engine");
                }
                return;
            }
            case 2: {
                ((VipDialog) this.target).dismiss();
                return;
            }
            case 1: {
                WaActivity activity = (WaActivity) this.target;
                activity.selectTab(1);
                return;
            }
        }
    }
}
