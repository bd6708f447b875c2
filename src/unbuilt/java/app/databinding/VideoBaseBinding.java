package app.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import d0.f_2;
import d0.m_2;

/**
 * Abstract holder for a thumbnail, a caption and a VideoView. Each is supplied by the caller and
 * fixed after construction.
 */
public abstract class VideoBaseBinding extends m_2 {

   public static final int DEFAULT_FLAGS = 0;
   @NonNull
   public final AppCompatImageView thumbnail;
   @NonNull
   public final AppCompatTextView caption;
   @NonNull
   public final VideoView videoView;

   public VideoBaseBinding(f_2 bindingComponent, View root, AppCompatImageView thumbnail, AppCompatTextView caption, VideoView videoView) {
      super(root, 0, bindingComponent);
      this.thumbnail = thumbnail;
      this.caption = caption;
      this.videoView = videoView;
   }
}
