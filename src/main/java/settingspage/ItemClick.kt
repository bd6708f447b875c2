package settingspage

import android.view.View
import app.searchengine.SearchEngineDialog
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/** Click on a settings row; kind 0 is the search-engine row, which opens the engine chooser. */
class ItemClick(private val activity: SettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) SearchEngineDialog(activity).show()
    }
}
