/*
 * Logs each received value under the checkUrlChanged callback prefix through a kind 0
 * UrlLogMessage; values must be Strings.
 */
package app.webdownload;

import android.webkit.ValueCallback;

import logging.Logger2;

public final class ScriptValueReceiver implements ValueCallback
{
    @Override
    public void onReceiveValue(Object s)
    {
        String str = (String) s;
        Logger2.instance.log(new UrlLogMessage(str, 0));
    }
}
