package app.login

import android.view.View

/**
 * Click on the Facebook login button: once logged in it closes the login screen, before that it
 * opens the login page (where the button hides itself).
 */
class ChannelConfig(private val client: FbLoginWebClient) : View.OnClickListener {
    override fun onClick(v: View?) {
        client.refreshLoginState()
        if (client.loggedIn) {
            client.activity.finish()
        } else {
            client.webView?.loadUrl("https://m.facebook.com/login.php")
        }
    }
}
