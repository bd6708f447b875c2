package rules

import java.io.File

/** The filter directory: each installed rule file is stored there under its filter id. */
class RuleStorage(@JvmField val dir: File) {
    init {
        dir.mkdirs()
    }
}
