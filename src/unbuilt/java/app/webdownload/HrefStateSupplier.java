/*
 * Returns a value chosen by kind on each invoke: a fixed href-change log text, a shared default
 * instance, or the entitlement status message.
 */
package app.webdownload;

import com.synerix.android.purchase2.data.repo.entitlement.EntitlementManager;

import app.functions.NullaryFunction;

import holders.DefaultInstance;

public final class HrefStateSupplier implements NullaryFunction
{
    public final int kind;

    public HrefStateSupplier(int kind)
    {
        this.kind = kind;
    }

    @Override
    public Object invoke()
    {
        switch(this.kind)
        {
            // Any kind other than 0 or 1 asks the entitlement manager for its status on every
            // call.
            default:
            {
                return EntitlementManager.statusMessage();
            }

            case 0:
            {
                int defaultValue = BaseWebView.DEFAULT_VALUE;
                return "WebParentTag::WebView:: href changed curHref checkUrlChanged: ";
            }

            case 1:
            {
                // Kind 1 returns an object rather than a string, so callers cannot assume invoke
                // yields text.
                return DefaultInstance.instance;
            }
        }
    }
}
