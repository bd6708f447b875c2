/*
 * Produces a log string on invoke() from one target object whose expected type depends on the
 * construction-time mode. A mismatched target throws ClassCastException only when the message is
 * built. Modes 0 to 5 each join a fixed prefix to a value read from the target, and any other mode
 * defers to NovaDownloader for a task description.
 */
package app.integrity;

import app.functions.NullaryFunction;
import app.downloader.parse.ParseInfo;
import format.FormatHelper;
import app.ads.support.AdSessionUtils;
import app.consent.AdmobUmpManager;
import app.util.TaskResultAdapter;

import metrics.adapters.FileNameUtils;

import com.synerix.android.downloader.NovaDownloader;
import com.synerix.android.downloader.db.task.NovaTask;

import java.util.ArrayList;

import org.json.JSONObject;

public final class FormatSupplier implements NullaryFunction {
    // selects which value invoke() returns
    public final int mode;
    public final Object target;

    public FormatSupplier(Object controller, int i) {
        this.mode = i;
        this.target = controller;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                return NovaDownloader.describeResumeTask((NovaTask) this.target);
            }
            case 5: {
                // getConsentStatus(false) is turned into a readable name by
                // AdSessionUtils.stateName before being joined to the prefix.
                return TaskResultAdapter.concat("[AdmobUmpManager] requestConsentInfoUpdate failed, status=",
                        AdSessionUtils.stateName(((AdmobUmpManager) this.target).getConsentStatus(false)));
            }
            case 4: {
                // Casting null succeeds, so this reports false for a null target and true for any
                // JSONObject.
                return "has mp4Json: " + (((JSONObject) this.target) != null);
            }
            case 3: {
                return TaskResultAdapter.concat("refreshed dash link: ", ((ParseInfo) this.target).getSourceUrl());
            }
            case 2: {
                return TaskResultAdapter.concat("domain: ", (String) this.target);
            }
            case 1: {
                // Only the list size is logged; for a list of 3 products, FormatHelper.format
                // receives 3.
                return FormatHelper.format(((ArrayList) this.target).size(), "getProductBeans: ");
            }
            case 0: {
                return FileNameUtils.concat("reportInsFbParseError: urlMsgStr: ", (StringBuilder) this.target);
            }
        }
    }
}
