/*
 * Gives every request callback an empty default, so implementers override only the events they
 * need.
 */
package app.image

import request.AwaitUntilValidState
import request.RequestError
import request.RequestResult

interface ImageRequestListener : AwaitUntilValidState.Listener {

    companion object {
        /**
         * A shared listener that ignores start, error and cancel events.
         */
        @JvmField
        val EMPTY_LISTENER = object : ImageRequestListener {}
    }

    override fun onStart(request: AwaitUntilValidState, result: RequestResult) {
    }

    override fun onError(request: AwaitUntilValidState, result: RequestError) {
    }

    override fun onCancel(request: AwaitUntilValidState) {
    }
}
