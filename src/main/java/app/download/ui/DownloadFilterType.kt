package app.download.ui

/**
 * The filter tabs of the downloads list. VIDEO, IMAGE, MUSIC and FILE keep the tasks whose
 * fileType is 1, 2, 3 and 4; ALL keeps every task.
 */
enum class DownloadFilterType {
    ALL,
    VIDEO,
    IMAGE,
    MUSIC,
    FILE
}
