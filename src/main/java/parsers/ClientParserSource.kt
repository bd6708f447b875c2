package parsers

import app.parser.chain.ParseSource

/** The on-device step of the FBD parse chain, found under its [label]. */
class ClientParserSource(label: String) : ParseSource<Any>(label)
