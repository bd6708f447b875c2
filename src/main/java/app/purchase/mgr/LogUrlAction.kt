package app.purchase.mgr

import app.functions.NullaryFunction

/**
 * Debug text for a server product ([kind] 0: acknowledgePurchase skips it).
 */
class LogUrlAction(val productId: String, val kind: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? = "Server product($productId) need not acknowledge"
}
