package app.ui.download

/** What the browser's floating download button shows: idle, busy detecting, or media found. */
enum class DownloadButtonStatus {
    NORMAL,
    LOADING,
    COMPLETE,
}
