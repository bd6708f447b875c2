package app.download.db

/**
 * State of a download task. NovaTask.setStatus maps the engine's codes onto the STATE_* and
 * completion constants (1 DOWNLOAD_COMPLETE, 0 STATE_FAIL, 2 STATE_STOP, 3 STATE_WAIT,
 * 4 STATE_RUNNING, 5 STATE_PRE, 6 STATE_POST_PRE, 7 STATE_CANCEL, -1 STATE_OTHER, any other code
 * ALL_COMPLETE). DOWNLOAD_COMPLETE means the file is downloaded but a separate audio part may
 * still need merging; ALL_COMPLETE means the task is finished.
 */
enum class MergeStatus {
    STATE_FAIL,
    DOWNLOAD_COMPLETE,
    STATE_STOP,
    STATE_WAIT,
    STATE_RUNNING,
    STATE_PRE,
    STATE_POST_PRE,
    STATE_CANCEL,
    STATE_OTHER,
    ALL_COMPLETE,

    /** Audio/video merge phases checked by the download item row. */
    WAITING,
    MERGING,
    FAILED,
    SUCCESS
}
