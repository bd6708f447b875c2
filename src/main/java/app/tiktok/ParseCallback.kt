/*
 * Turns the outcome of an asynchronous task whose result is a string-keyed map into either a
 * TikTokPostData or an error description. Results go into the shared ObjectRef holders, and then
 * the latch is released so a waiting thread can read them. On success the map is read as JSON, and
 * the entries of mediaList supply the audio, video and image URLs. Only the first entry decides
 * mediaType. On failure the exception's type decides what goes into errorCode and errorMessage.
 * The waiting side should read the holders only after await returns.
 */
package app.tiktok

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctionsException

import logging.Logger2

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

import kotlin.jvm.internal.Ref.ObjectRef

import org.json.JSONObject

// 回调定义 处理是否成功并返回结果
class ParseCallback(
    val result: ObjectRef<TikTokPostData?>,
    val errorCode: ObjectRef<Any?>,
    val errorMessage: ObjectRef<Any?>,
    val latch: CountDownLatch
) :
    OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            // The cast requires the task result to be a map. Wrapping it in JSONObject lets every
            // field be read with optString, which yields an empty string rather than null for a
            // missing key.
            val data = task.result as Map<String, Any>
            val output = JSONObject(data)

            Logger2.tag("Parse:::")
            Logger2.log {
                "result=$output"
            }

            // The "awemeId" key fills authorId, while "authorId" fills identityId.
            val authorId = output.optString("awemeId")
            val authorNickName = output.optString("nickname")
            val authorAvater = output.optString("avatar")
            val authorUniqueId = output.optString("uniqueId")
            val authorIdentityId = output.optString("authorId")

            val title = output.optString("title")
            var coverUrl = output.optString("cover")
            val musicCover = output.optString("mp3Cover")
            val musicAuthor = output.optString("mp3Author")
            var mediaType = ""

            val mediaList = output.optJSONArray("mediaList")
            // A missing mediaList gives a count of 0, so the loop is skipped and mediaType stays
            // empty.
            val mediaCount = mediaList?.length() ?: 0
            var musicUrl: String? = null
            var musicTitle: String? = null
            var videoUrl: String? = null
            val imagesList = ArrayList<String>()

            for (i in 0 until mediaCount) {
                val media = mediaList?.optJSONObject(i)
                val type = media?.optString("mediaType")
                val mediaUrl = media?.optString("contentUrl")
                val mediaTitle = media?.optString("contentTitle")
                // A later item of the same type overwrites musicUrl and videoUrl, but adds to
                // imagesList. Example: [video A, audio B] gives videoUrl A, musicUrl B and
                // mediaType "video_no_water". [audio B, image C] leaves mediaType empty, because
                // the first item maps to "".
                val itemMediaType = when (type) {
                    "audio" -> {
                        if (mediaUrl != null) {
                            musicUrl = mediaUrl
                        }
                        musicTitle = mediaTitle
                        ""
                    }
                    "video" -> {
                        if (mediaUrl != null) {
                            videoUrl = mediaUrl
                        }
                        "video_no_water"
                    }
                    "image" -> {
                        if (mediaUrl != null) {
                            imagesList.add(mediaUrl)
                        }
                        "image_no_water"
                    }
                    else -> ""
                }
                // 仅以首个数据项确定媒体类型
                if (i == 0 && itemMediaType.isNotEmpty()) mediaType = itemMediaType
            }

            // For image posts, the cover from the payload is replaced by the first image URL.
            if (mediaType == "image_no_water" && !imagesList.isEmpty()) {
                coverUrl = imagesList.firstOrNull().toString()
            }

            val videoHeader = output.optString("requestHeaders")
            val audioHeader = output.optString("requestAudioHeaders")

            val postData = TikTokPostData()
            postData.authorId = authorId
            postData.noWaterMarkVideoUrl = videoUrl
            postData.musicUrl = musicUrl
            postData.authorNickName = authorNickName
            postData.authorAvatar = authorAvater
            postData.text = title
            postData.coverUrl = coverUrl
            postData.images = imagesList
            postData.mediaType = mediaType
            postData.musicAuthor = musicAuthor
            postData.musicCover = musicCover
            postData.musicTitle = musicTitle
            postData.userId = authorUniqueId
            postData.identityId = authorIdentityId
            postData.videoHeader = videoHeader
            postData.audioHeader = audioHeader
            result.element = postData
        } else {
            val e = task.exception
            Logger2.tag("Parse:::")
            Logger2.log {
                "error=$e"
            }
            // 读取错误码与消息
            val isOtherTry = e is ExecutionException

            if (e is FirebaseFunctionsException) {
                val code = e.code
                val msg = e.message
                errorCode.element = code
                // errorCode keeps the exception's code object, while errorMessage joins it with
                // the message text.
                errorMessage.element = "code=" + code + ",msg=" + msg
                Logger2.tag("Parse:::")
                Logger2.log {
                    "code=$code, error=${errorMessage.element}"
                }
            }
            else if (isOtherTry) {
                errorMessage.element = "need_retry"
            }
            else {
                // A null exception or message gives "code=other,msg=null".
                errorMessage.element = "code=" + ("other") + ",msg=" + (e?.message ?: null)
            }
        }
        // This runs after either branch has filled its holders, so the waiting thread sees the
        // written values once await returns.
        latch.countDown()
    }
}
