package app.sites

/** An entry of a site list that can produce the value it stands for. */
interface SiteItem {
    fun resolve(): Any?
}
