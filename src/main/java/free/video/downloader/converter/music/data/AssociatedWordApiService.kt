/*
 * A Retrofit GET to complete/search whose whole query string comes from the given map, returning
 * the raw body as a String.
 */
package free.video.downloader.converter.music.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface AssociatedWordApiService {
    @GET("complete/search")
    fun querySuggestion(@QueryMap params: MutableMap<String, String>): Call<String>
}
