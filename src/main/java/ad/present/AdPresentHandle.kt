package ad.present

/**
 * An ad the platform is presenting; destroyed when the user turns VIP.
 */
interface AdPresentHandle {
    fun destroy()
}
