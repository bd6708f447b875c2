package app.player

object LazyHolder {
    /**
     * Created once, on first access, under the default synchronized lazy mode.
     */
    val lazyValue: Lazy<ChannelConfig> = lazy { ChannelConfig(0) }
}
