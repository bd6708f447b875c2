/*
 * Returns a fixed value picked by an integer selector, behind the no-argument function interface.
 * Selector 1 gives a log delegate, or null when the registry has no config. Every selector other
 * than 0 and 1 gets the last string.
 */
package app.anr;

import app.core.AppRegistry;
import app.callbacks.LogDelegate;
import app.functions.NullaryFunction;

public final class StringInvoker implements NullaryFunction {

    public final int kind;

    public StringInvoker(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "CloudStorage:: stopPrint: 准备上传文件！！";
            case 1:
                if (AppRegistry.getConfig() != null) {
                    return new LogDelegate("BillingClient:credit");
                }
                return null;
            default:
                return "WebParentTag:: shiftPageToWeb: ";
        }
    }
}
