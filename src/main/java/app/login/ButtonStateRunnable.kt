package app.login

import android.view.View

/**
 * Shows the login state on the Facebook login button: posted to the button when the state flips,
 * it marks the button selected once logged in (its click then closes the screen) and unselected
 * otherwise.
 */
class ButtonStateRunnable(private val button: View, private val loggedIn: Boolean) : Runnable {
    override fun run() {
        button.isSelected = loggedIn
    }
}
