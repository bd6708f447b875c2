/*
 * Builds the search suggestion Retrofit service on first access, using an OkHttp client with
 * 60-second limits and a scalars converter so that responses arrive as plain strings.
 */
package free.video.downloader.converter.music.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object AssociatedWordProvider {
    /**
     * Kotlin lazy is synchronized by default, so concurrent first callers share one instance.
     */
    val apiService: AssociatedWordApiService by lazy {
        createApiService()
    }

    private fun createApiService(): AssociatedWordApiService {
        // callTimeout limits the whole call, including the body read, to 60 seconds, on top of the
        // per-phase timeouts.
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl("https://suggestqueries.google.com")
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        return retrofit.create(AssociatedWordApiService::class.java)
    }
}
