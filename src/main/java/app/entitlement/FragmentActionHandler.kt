/*
 * Runs one of four callbacks, chosen by kind, on the target given at construction: storing a
 * loaded ad, handling a picked recommended site, switching a web fragment's header icons, or
 * formatting a descriptor element. Kinds 1, 2 and 3 return Unit, and any other kind returns the
 * formatted string. Target and param are cast without checks, so they must match the kind or a
 * ClassCastException is thrown.
 */
package app.entitlement

import ad.provider.Ad
import ad.provider.AdProvider
import ad.state.LoadState
import android.os.Bundle
import android.view.View
import app.util2.truncate
import app.util3.EventAgent
import billing.core.BillingDataSource
import dialog.RecommendSitesSheet
import free.video.downloader.converter.music.data.RecommendSiteBean
import free.video.downloader.converter.music.web.ui.WebFragment
import kotlinx.serialization.descriptors.SerialDescriptor
import free.video.downloader.converter.music.R

class FragmentActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
        when (kind) {
            1 -> {
                val b = target as AdProvider<Ad>
                val u = param as Ad
                // The ad and the Loaded state are both set before onAdLoaded runs.
                b.ad = u
                b.state.value = LoadState.Loaded(u)
                b.onAdLoaded(u)
            }
            2 -> {
                val b = target as RecommendSitesSheet
                val bean = param as RecommendSiteBean
                b.listener.invoke(bean)
                val a3 = b.activity
                val bundle = Bundle()
                val url = bean.url
                // With no url, the isLink value is null.
                bundle.putString("isLink", if (url != null) url.truncate() else null)
                EventAgent.logEvent(a3, "unsupport_site_click", bundle)
                b.dismiss()
            }
            3 -> {
                val b = target as WebFragment
                val u1 = BillingDataSource.Companion
                // 1 while the user is not entitled, 0 otherwise
                var i1 = 1
                // When param is true, the close icon shows, home hides, and the hint shows only
                // for a user who is not entitled. When param is false, close and hint hide, and
                // home shows only for a user who is not entitled. For example, an entitled user
                // with false sees neither the hint nor home.
                if (param as Boolean) {
                    b.binding?.root?.findViewById<View>(R.id.icon_close)?.visibility = View.VISIBLE
                    if (u1.isEntitled()) {
                        i1 = 0
                    }
                    b.binding?.root?.findViewById<View>(R.id.text_hint)?.visibility = if (i1 == 0) View.GONE else View.VISIBLE
                    b.binding?.root?.findViewById<View>(R.id.icon_home)?.visibility = View.GONE
                } else {
                    b.binding?.root?.findViewById<View>(R.id.icon_close)?.visibility = View.GONE
                    b.binding?.root?.findViewById<View>(R.id.text_hint)?.visibility = View.GONE
                    if (u1.isEntitled()) {
                        i1 = 0
                    }
                    b.binding?.root?.findViewById<View>(R.id.icon_home)?.visibility = if (i1 != 0) View.VISIBLE else View.GONE
                }
            }
            else -> {
                // Joins the element name at index param with ": " and the serial name of the
                // element descriptor at the same index. The index must be in range for both.
                return (target as SerialDescriptor).getElementName(param as Int) + ": " + target.getElementDescriptor(param).serialName
            }
        }
        return Unit
    }
}
