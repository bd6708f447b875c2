/*
 * Builds the spider parser state. It loads four bundled asset scripts, each paired with a site
 * name, fills the state's cache keyed by each config's name, and sets the selection rules. When
 * BaseParserConfig.app is null no scripts load and the cache is left as ParserChainState starts
 * it, yet the chain config is still set.
 */
package fbd

import com.synerix.android.ump.jsspider.ParserChainConfig
import com.synerix.android.ump.jsspider.ParserChainState
import com.synerix.android.ump.jsspider.SpiderConfig

object SpiderInitializer : () -> ParserChainState {
    override fun invoke(): ParserChainState {
        // Load the spider scripts bundled in the assets
        val configs = BaseParserConfig.app?.let {
            listOf(
                SpiderConfig.loadFromAssets(
                    it,
                    "jsSpider/fbdownloader_to.js",
                    "fbdownloader.to"
                ),
                SpiderConfig.loadFromAssets(
                    it,
                    "jsSpider/fdownloader_net.js",
                    "fdownloader.net"
                ),
                SpiderConfig.loadFromAssets(
                    it,
                    "jsSpider/likeedownloader.js",
                    "likeedownloader.com"
                ),
                SpiderConfig.loadFromAssets(
                    it,
                    "jsSpider/snapsave_app.js",
                    "snapsave.app"
                )
            )
        } ?: emptyList()
        val state = ParserChainState().apply {
            // Clearing only when scripts were loaded keeps any existing entries if the app was
            // unset.
            if (configs.isNotEmpty()) {
                cache.clear()
                configs.forEach { cache[it.name] = it }
            }

            // The four candidates share supportType all, with weights 3, 3, 1 and 1, and choose
            // maps all to 2.
            chain = ParserChainConfig(
                choose = mapOf("all" to 2),
                candidates = listOf(
                    SpiderConfig(name = "fbdownloader.to", weight = 3, supportType = "all"),
                    SpiderConfig(name = "fdownloader.net", weight = 3, supportType = "all"),
                    SpiderConfig(name = "likeedownloader.com", weight = 1, supportType = "all"),
                    SpiderConfig(name = "snapsave.app", weight = 1, supportType = "all")
                )
            )
        }
        return state
    }
}
