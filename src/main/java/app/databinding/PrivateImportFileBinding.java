/*
 * Abstract binding for an import-file screen that holds eleven views and one ItemModel variable.
 * The views are an import button, an RtlCompatImageView, five AppCompatImageView icons, a
 * RecyclerView, two text views and a divider. Subclasses implement setItem, and getItem reads back
 * the mItem field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.view.view.PrivateImportFileButton;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

import app.item.ItemModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PrivateImportFileBinding extends ViewDataBinding {
  /**
   * getItem returns this field as it stands; it is null until something assigns it.
   */
  public ItemModel mItem;

  @NonNull
  public final PrivateImportFileButton importFileButton;

  @NonNull
  public final RtlCompatImageView rtlIcon;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View divider;

  /**
   * The five AppCompatImageView parameters share a type, so their order must match the layout or
   * icons are bound to the wrong fields.
   */
  public PrivateImportFileBinding(DataBindingComponent bindingComponent, View root,
      PrivateImportFileButton importFileButton, RtlCompatImageView rtlIcon,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatImageView closeIcon,
      AppCompatImageView playIcon, AppCompatImageView shareIcon, RecyclerView recyclerView,
      TextView titleText, AppCompatTextView subtitleText, View divider) {
    // Passes 4 as the count of observable local fields, unlike the zero used by the simpler
    // bindings here.
    super(bindingComponent, root, 4);
    this.importFileButton = importFileButton;
    this.rtlIcon = rtlIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
    this.playIcon = playIcon;
    this.shareIcon = shareIcon;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  /**
   * Subclasses supply the body; the annotation allows null.
   */
  public abstract void setItem(@Nullable ItemModel item);

  @Nullable
  public ItemModel getItem() {
    // Returns the same reference held in mItem, with no copy.
    return mItem;
  }
}
