package app.sniff

/** Per-WebView sniffer; [core] is set by the WebView once its scope is known. */
class UrlSniffer {
    lateinit var core: UrlSnifferCore
}
