@file:JvmName("HttpManagerKt")

package com.synerix.android.purchase2.data.repo

import Fd.C_2

/**
 * Returns the same builder so further calls can be chained.
 */
fun C_2.a_2.withAuthHeader(token: String): C_2.a_2 {
    this.c("Authorization", "Bearer ${token}")
    return this
}
