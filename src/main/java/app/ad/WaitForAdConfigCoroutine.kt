/*
 * Suspends until one signal arrives on adConfigChannel, which AdInitCoroutine sends after
 * installing the platform.
 */
package app.ad

import ads.AdConfigHolder as AdHelperV2

suspend fun WaitForAdConfigCoroutine() {
    AdHelperV2.adConfigChannel.receive()
}
