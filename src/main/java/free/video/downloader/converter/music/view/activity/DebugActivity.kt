/*
 * Declares an activity that adds nothing to AppCompatActivity's default behaviour.
 */
package free.video.downloader.converter.music.view.activity

import androidx.appcompat.app.AppCompatActivity

class DebugActivity : AppCompatActivity()
