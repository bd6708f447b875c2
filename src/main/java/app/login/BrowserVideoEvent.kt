package app.login

import app.functions.NullaryFunction

/** Debug text for the X login check: whether the X session is logged in. */
class BrowserVideoEvent(val loggedIn: Boolean) : NullaryFunction<Any?> {

    override fun invoke(): Any? = "checkLogin: isTwitterLoggedIn = $loggedIn"
}
