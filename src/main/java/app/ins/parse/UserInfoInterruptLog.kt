/*
 * Supplies the fixed log message for an interrupted user-info wait.
 */
package app.ins.parse

internal object UserInfoInterruptLog : () -> String? {
    override fun invoke(): String? {
        return "InsUserId:: requestUserInfo: await interruption !"
    }
}
