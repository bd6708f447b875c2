package settingspage

import androidx.lifecycle.Observer
import free.video.downloader.converter.music.ui.settings.SettingsActivity

/** Shows the chosen search engine on the settings page's search-engine row. */
class ModelCallback(private val activity: SettingsActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.binding?.labelText?.text = value
    }
}
