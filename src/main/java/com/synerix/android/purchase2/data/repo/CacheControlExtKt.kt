@file:JvmName("CacheControlExtKt")

package com.synerix.android.purchase2.data.repo

import okhttp3.CacheControl

// Marks the builder as no-cache and returns the resulting header value.
fun CacheControl.Builder.noCacheHeader(): String {
    // Sets the flag on the receiver itself, so the builder stays changed after this call.
    this.noCache()
    return this.build().toString()
}
