package app.layout

import app.ads.network.AdSizeType

/**
 * The size a banner placement is laid out at: a fixed height in px (or a LayoutParams constant),
 * the width it may use and its size class.
 */
interface SizeProvider {
    val layoutHeight: Int
    val screenWidth: Int
    val priority: AdSizeType
}
