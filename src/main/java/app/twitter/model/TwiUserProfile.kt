/*
 * Holds a post author's profile picture URL and user name, both null until set.
 */
package app.twitter.model

class TwiUserProfile {
    var profilePicUrl: String? = null
    var userName: String? = null

    override fun toString(): String {
        return "TwiUserProfile(profilePicUrl=$profilePicUrl, userName=$userName)"
    }
}
