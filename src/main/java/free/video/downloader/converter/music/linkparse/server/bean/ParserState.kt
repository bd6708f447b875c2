package free.video.downloader.converter.music.linkparse.server.bean

/**
 * Stage of a server link parse. Listeners dispatch on the ordinal, so the order is fixed.
 */
enum class ParserState {
    START,
    SUCCESS,
    FAIL
}
