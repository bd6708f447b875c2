package web.urlcache

/**
 * Extra data passed with a URL to the browser; [fromChannel] is where the load came from.
 */
class LoadParam(type: DialogType) {
    val fromChannel: DialogType = type

    override fun toString(): String = "LoadParam(fromChannel=$fromChannel)"
}
