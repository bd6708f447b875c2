/*
 * Function object that maps a SpiderConfig to its name; NAME_GETTER is one shared instance for
 * joinToString.
 */
package app.parser.chain

import com.synerix.android.ump.jsspider.SpiderConfig

class ConfigNameMapper : Function1<SpiderConfig, CharSequence> {
    override fun invoke(config: SpiderConfig): CharSequence {
        return config.name
    }

    companion object {
        @JvmField
        val NAME_GETTER = ConfigNameMapper()
    }
}
