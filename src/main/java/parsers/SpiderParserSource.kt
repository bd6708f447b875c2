package parsers

import app.parser.chain.ParseSource
import com.synerix.android.ump.jsspider.ParserChainState

/** The JS-spider step of the FBD parse chain, labelled "spider"; [state] holds its scripts and chain. */
class SpiderParserSource(val state: ParserChainState) : ParseSource<Any>("spider")
