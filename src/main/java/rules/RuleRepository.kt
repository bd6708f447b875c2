package rules

import android.content.Context
import java.io.File

/** The ad-block rules of the app: where the workers install the filter files. */
class RuleRepository(context: Context) {
    @JvmField
    val ruleStorage = RuleStorage(File(context.filesDir, "adblock"))
}
