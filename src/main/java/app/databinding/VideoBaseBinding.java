/*
 * Abstract base binding for a layout with a thumbnail image, a caption text and a VideoView, each
 * held in a final public field. The static inflate method inflates that layout through data
 * binding's default component and returns the binding created for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;


public abstract class VideoBaseBinding extends ViewDataBinding {

   /**
    * Zero-valued flag constant declared on the base for subclasses and callers.
    */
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

   /** Inflates dialog_check_video_play_v2 (layout 2131558484), the layout this binding is mapped to. */
   @NonNull
   public static VideoBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // Passes attachToRoot through, so the inflated view is added to root only when it is true.
      // The default component comes from DataBindingUtil and may be null if none has been set.
      return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_check_video_play_v2, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
}
