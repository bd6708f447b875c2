/*
 * Holds a post's author profile and its list of media nodes, printing both in toString.
 */
package app.twitter.model

class TwiPostData {
    var twiUserProfile: TwiUserProfile? = null
    var twiMediaNodes: List<TwiPostNode> = mutableListOf()

    override fun toString(): String {
        return "TwiPostData(twiUserProfile=$twiUserProfile, twiMediaNodes=$twiMediaNodes)"
    }
}
