/*
 * Inflates the preview top bar layout into this ConstraintLayout at construction, attaching it as
 * a child, and exposes the resulting ImageBaseBinding so callers can reach its views.
 */
package free.video.downloader.converter.music.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout


import free.video.downloader.converter.music.R

import app.databinding.ImageBaseBinding
import androidx.databinding.DataBindingUtil

class PreviewTopBar(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {

    val dataBinding: ImageBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_preivew_topbar, this, true, null) as ImageBaseBinding

}
