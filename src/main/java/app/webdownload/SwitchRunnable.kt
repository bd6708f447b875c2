/*
 * Runnable posted to the web view after a download request to show one toast about the result.
 * Only kind 0 acts; any other kind makes run do nothing. The payload is read as a Triple whose
 * three components are each cast to Boolean, and argument is the Context used to build the toast.
 */
package app.webdownload

import android.content.Context
import android.widget.Toast
import app.toast.ToastUtils
import free.video.downloader.converter.music.R

class SwitchRunnable(
    private val kind: Int,
    private val payload: Any?,
    private val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val result = payload as Triple<*, *, *>
                // The checks are ordered: a successful add wins over "file exists", which wins
                // over "already downloaded". When all three are false, no toast appears.
                if (result.first as Boolean) {
                    ToastUtils.show(
                        Toast.makeText(
                            argument as Context,
                            R.string.st_tip_add_task_success,
                            Toast.LENGTH_SHORT
                        )
                    )
                } else {
                    // Each component is cast only when its branch is reached, so a non-Boolean
                    // value throws ClassCastException at that point.
                    if (result.second as Boolean) {
                        ToastUtils.show(
                            Toast.makeText(
                                argument as Context,
                                R.string.st_tip_video_file_exists,
                                Toast.LENGTH_SHORT
                            )
                        )
                    } else {
                        if (result.third as Boolean) {
                            ToastUtils.show(
                                Toast.makeText(
                                    argument as Context,
                                    R.string.st_tip_video_already_downloaded,
                                    Toast.LENGTH_SHORT
                                )
                            )
                        }
                    }

                }

            }
        }
    }

}
