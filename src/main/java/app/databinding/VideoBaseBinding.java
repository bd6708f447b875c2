package app.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


/**
 * Abstract holder for a thumbnail, a caption and a VideoView. Each is supplied by the caller and
 * fixed after construction.
 */
public abstract class VideoBaseBinding extends ViewDataBinding {

   public static final int DEFAULT_FLAGS = 0;
   @NonNull
   public final AppCompatImageView thumbnail;
   @NonNull
   public final AppCompatTextView caption;
   @NonNull
   public final VideoView videoView;

   public VideoBaseBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView thumbnail, AppCompatTextView caption, VideoView videoView) {
      super(bindingComponent, root, 0);
      this.thumbnail = thumbnail;
      this.caption = caption;
      this.videoView = videoView;
   }
}
