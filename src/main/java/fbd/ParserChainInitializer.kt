/*
 * Assembles the parser chain from an ordered label list and returns the source for the last label.
 * The order comes from a JSON array literal; if parsing fails or yields no labels, a two-label
 * fallback list is used. When BaseParserConfig.instance.isEnabled() is false the client label is
 * dropped. Each label is matched against the label property of three candidate sources, one of
 * which takes its spider state from FbdParserFactory.
 */
package fbd

import app.parser.chain.ParseChainLog
import app.parser.chain.ParseSource
import logging.Logger2
import org.json.JSONArray
import parsers.ClientParserSource
import parsers.ServerParserSource
import parsers.SpiderParserSource

object ParserChainInitializer : () -> ParseSource<Any> {
    override fun invoke(): ParseSource<Any> {
        val orderJson = """["client", "spider", "server"]""".trim()
        val orderLabels: MutableList<String> = try {
            JSONArray(orderJson).let { arr ->
                (0 until arr.length()).map { arr.getString(it) }.toMutableList()
            }
        } catch (_: Exception) {
            mutableListOf()
        }.takeIf { it.isNotEmpty() }
            ?: mutableListOf("ClientParser", "ServerParser")
        // false 也正常走完整链路（去掉 client）
        val canParseClient = BaseParserConfig.instance.isEnabled()
        val chain = orderLabels.toMutableList()

        if (!canParseClient) {
            val ClientFilter:(String) -> Boolean={label-> label == "client" }
            chain.removeAll { ClientFilter(it) }
        }

        val labels = chain.toList()

        // 可用的路由器
        val availableRouters = arrayOf(
            ClientParserSource("client"),
            SpiderParserSource(FbdParserFactory.spiderLazy.value),
            ServerParserSource("server")
        )

        val routersByLabel = availableRouters.associateBy { it.label }

        // Labels without a matching parser stay as null entries
        val routers = labels.map { label -> routersByLabel[label] }

        // The following parser is looked up but not linked here
        routers.forEachIndexed { index, router ->
            if (index < routers.size - 1 && router != null) {
                val next = routers[index + 1]
            }
        }

        // With the bundled order this is the entry for server; an empty chain, or a last label
        // with no matching source, throws IllegalArgumentException.
        val result = (routers.lastOrNull()
            ?: throw IllegalArgumentException("Parser list is empty"))

        // 打印路由层级
        Logger2.tag("SpiderJsExecutor:::")
        Logger2.debug(ParseChainLog(result, labels))
        return result
    }
}
