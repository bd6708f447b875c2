package web.urlcache

/**
 * Where a page load was started from: the page's own popup, a search, a recent site on the home
 * page, a link shared in from another app, or a push message.
 */
enum class DialogType {
    PopDialog,
    Search,
    HomeRecent,
    OutShare,
    FCM
}
