package free.video.downloader.converter.music.data

import me.Call
import pe.GET
import pe.QueryMap

interface AssociatedWordApiService {
    /**
     * Path is relative to the provider's base URL; each map entry becomes one query parameter.
     */
    @GET("complete/search")
    fun querySuggestion(@QueryMap params: MutableMap<String, String>): Call<String>
}
