@file:JvmName("CacheControlExtKt")

package com.synerix.android.purchase2.data.repo

import Fd.d_2

// Marks the builder as no-cache and returns the resulting header value.
fun d_2.a_2.noCacheHeader(): String {
    // Sets the flag on the receiver itself, so the builder stays changed after this call.
    this.a = true
    return this.a().toString()
}
