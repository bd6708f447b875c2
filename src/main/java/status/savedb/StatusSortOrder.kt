package status.savedb

/**
 * Order of the WhatsApp status lists: newest first, or largest file first.
 */
enum class StatusSortOrder {
    DownloadTime,
    FileSize
}
