/*
 * Builds the engine list lazily and only once, so every caller shares the same bean objects and
 * their selection flags.
 */
package app.searchengine

object SearchEngines {

    private val engines = lazy {
        listOf(
            SearchEngineBean("https://www.google.com/search?q=hello", "Google"),
            SearchEngineBean("https://www.bing.com/search?q=hello", "Bing")
        )
    }

    fun getEngines() : List<SearchEngineBean> = engines.value
}
