package free.video.downloader.converter.music.linkparse.server.bean

/**
 * One report of a server link parse: its stage and, on SUCCESS, the parsed data.
 */
class ParserStateBean(
    val parsingState: ParserState,
    val parserData: Any? = null
)
