package app.guide

import app.promo.WelcomeGuide
import com.synerix.android.appcontext.AppContextHolder

/** Holds the app-wide first-run guide state, built on first use. */
object GuideProvider {
    val welcomeGuide: Lazy<WelcomeGuide> = lazy { WelcomeGuide(AppContextHolder.getInstance()) }
}
