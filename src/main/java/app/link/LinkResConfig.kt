/*
 * Holds the name, colours and drawables that LinkAdapter uses to theme both rows for one site;
 * @JvmField exposes them as plain fields.
 */
package app.link

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class LinkResConfig(
    @JvmField val name: String,
    @JvmField val shortName: String,
    @JvmField @ColorInt val themeColor: Int,
    @JvmField @ColorInt val btnTextColor: Int,
    @JvmField @DrawableRes val sharedGuideImg: Int,
    @JvmField @DrawableRes val pasteGuideImg: Int,
    @JvmField @DrawableRes val btnLogoRes: Int
)
