/*
 * Abstract base binding for a ruler row: a divider view, a constraint container, a RulerView, a
 * value text and a label text, each kept in a final public field. A subclass passes the views in
 * already located. The base declares no observable local fields, so nothing here reacts to data
 * changes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.video.downloader.converter.music.player.view.RulerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RulerBaseBinding extends ViewDataBinding {

   @NonNull
   public final View dividerView;
   @NonNull
   public final ConstraintLayout containerLayout;
   @NonNull
   public final RulerView rulerView;
   @NonNull
   public final TextView valueText;
   @NonNull
   public final AppCompatTextView labelText;

   public RulerBaseBinding(DataBindingComponent bindingComponent, View root, View dividerView, ConstraintLayout containerLayout, RulerView rulerView, TextView valueText, AppCompatTextView labelText) {
      // The 0 means ViewDataBinding allocates no observer slots for this binding.
      super(bindingComponent, root, 0);
      this.dividerView = dividerView;
      this.containerLayout = containerLayout;
      this.rulerView = rulerView;
      this.valueText = valueText;
      this.labelText = labelText;
   }
}
