/*
 * Adds a bearer-token Authorization header to OkHttp request builders.
 */
@file:JvmName("HttpManagerKt")

package com.synerix.android.purchase2.data.repo

import okhttp3.Request

/**
 * header() replaces any earlier Authorization value; returns the same builder for chaining.
 */
fun Request.Builder.withAuthHeader(token: String): Request.Builder {
    this.header("Authorization", "Bearer ${token}")
    return this
}
