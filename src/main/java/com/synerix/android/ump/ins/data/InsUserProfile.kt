/*
 * Holds a user profile's picture URL, names, owner id, privacy and media fields as mutable
 * properties, and @Keep keeps it through code shrinking.
 */
package com.synerix.android.ump.ins.data

import androidx.annotation.Keep

@Keep
data class InsUserProfile(
    var profilePicUrl: String? = null,
    var userName: String? = null,
    var isTag: Boolean = false,
    var ownerId: String? = null,
    var fullName: String? = null,
    var isPrivate: Boolean? = false,
    var mediaType: String? = null,
    var jumpUrl: String? = null,
)
