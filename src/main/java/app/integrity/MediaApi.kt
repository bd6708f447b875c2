/*
 * Retrofit service whose target URL is passed with each call. It offers a streamed GET, a GET with
 * headers and query, a suspend form POST of a link decoded to SpotifyBean, a raw-body POST, and a
 * HEAD, where the last two drop the body.
 */
package app.integrity

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import free.video.downloader.converter.music.data.SpotifyBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface MediaApi {
    @Streaming
    @GET
    fun getMediaInfo(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    @GET
    fun getMedia(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    suspend fun fetchSpotify(
        @Url url: String,
        @Field("link") link: String
    ): SpotifyBean

    @POST
    fun postForm(
        @Url url: String,
        @Body body: RequestBody
    ): Call<Void>

    @HEAD
    fun headMedia(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<Void>
}
