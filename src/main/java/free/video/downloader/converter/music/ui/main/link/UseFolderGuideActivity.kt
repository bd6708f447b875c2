/*
 * Shows the "Use Folder" guide screen, closes itself when the container view is tapped, and logs
 * one analytics event each time it is created.
 */
package free.video.downloader.converter.music.ui.main.link

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.PlainViewBinding
import free.video.downloader.converter.music.R
import app.util3.EventAgent

/**
 * WhatsApp "Use Folder" 教程页。
 */
class UseFolderGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<PlainViewBinding>(this, R.layout.activity_use_folder_guide)
        binding.containerView.setOnClickListener {
            finish()
        }

        EventAgent.logMessageWithPrefix("whatsapp_use_folder_show")
    }

    companion object
}
