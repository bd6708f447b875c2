/*
 * Supplies the fixed text logged when a channel-version report fails, shared through one instance.
 */
package app.version

class ReportFailureMessage(id: Int) : () -> String {
    override fun invoke(): String {
        return "ReportAppChannelVersionTask failed"
    }

    companion object {
        val instance = ReportFailureMessage(0)
    }
}
