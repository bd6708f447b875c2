package app.integrity

import Fd.RequestBody
import Fd.ResponseBody
import me.Call
import free.video.downloader.converter.music.data.SpotifyBean
import pe.Body
import pe.Field
import pe.FormUrlEncoded
import pe.GET
import pe.HEAD
import pe.HeaderMap
import pe.POST
import pe.QueryMap
import pe.Streaming
import pe.Url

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

    /**
     * Call<Void> discards any response body.
     */
    @POST
    fun postForm(
        @Url url: String,
        @Body body: RequestBody
    ): Call<Void>

    /**
     * HEAD fetches headers only.
     */
    @HEAD
    fun headMedia(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): Call<Void>
}
