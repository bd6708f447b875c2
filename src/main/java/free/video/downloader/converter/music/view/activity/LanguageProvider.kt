package free.video.downloader.converter.music.view.activity

/** One row of the language picker; [code] is the name the language settings store. */
class LanguageItem(val name: String, val code: String, var selected: Boolean)

/** Builds the language picker rows, with the current language selected. */
object LanguageProvider {
    fun getLanguages(names: Collection<String>, current: String?): List<LanguageItem> =
        names.map { LanguageItem(it, it, it == current) }
}
