// Stand-in for the Play Integrity SDK (com.google.android.play:integrity), which can't be had here.
// Only the members the app calls.
package com.google.android.play.core.integrity

class IntegrityTokenRequest private constructor(val nonce: String?) {

    class Builder {
        private var nonce: String? = null

        fun setNonce(nonce: String): Builder = apply { this.nonce = nonce }

        fun build(): IntegrityTokenRequest = IntegrityTokenRequest(nonce)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
