package parsers

import app.parser.chain.ParseSource

/** The server step of the FBD parse chain, found under its [label]. */
class ServerParserSource(label: String) : ParseSource<Any>(label)
