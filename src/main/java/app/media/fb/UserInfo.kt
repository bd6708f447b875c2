/*
 * Holds optional author details, each null until set: avatar and profile links, name, description
 * and id.
 */
package app.media.fb

data class UserInfo(
    var avatarUrl: String? = null,
    var author: String? = null,
    var desc: String? = null,
    var userId: String? = null,
    var profileUrl: String? = null,
) {
    override fun toString(): String {
        return "UserInfo(avatarUrl=$avatarUrl, author=$author, desc=$desc, userId=$userId, profileUrl=$profileUrl)"
    }
}
