package media.saver

import android.net.Uri

/**
 * Strategy for locating a resource in a source.
 */
interface ResourceResolver<T, R> {

    /**
     * Called when resolver is selected for use
     */
    fun onPrepare(request: FileSaveRequest) {}

    /**
     * Resolves a URI for the given resource on device.
     *
     * @param request Resource to locate
     * @return URI pointing to resource, or `null` if not found
     */
    fun resolveUri(request: FileSaveRequest): Uri?
}
