/*
 * Function object that builds the log line for an HD parse cancelled for lack of a WebView.
 */
package com.synerix.android.ump.fb.hd

object NoWebViewLog : () -> Any {

    override fun invoke(): Any {
        return " parseHD >>>  webview is null , cancel >>>>>>>> "
    }
}
