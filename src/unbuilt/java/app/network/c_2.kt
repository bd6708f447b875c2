package app.network

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake

/**
 * Cleans the peer certificate chain of an unverified handshake for the address host.
 */
class c_2(
    private val certificatePinner: CertificatePinner,
    private val unverifiedHandshake: Handshake,
    private val address: Address
) : () -> Any? {
    /**
     * checkNotNull throws IllegalStateException when the pinner has no chain cleaner; otherwise
     * the peer chain is cleaned for address.url.host.
     */
    override fun invoke(): Any? {
        val certificateChainCleaner = certificatePinner.certificateChainCleaner
        checkNotNull(certificateChainCleaner)
        return certificateChainCleaner.clean(unverifiedHandshake.peerCertificates, address.url.host)
    }
}
