/*
 * Abstract binding that stores three views of a list screen with an ad area: a banner ad
 * container, a RecyclerView for items and a text view. The constructor parameter named titleText
 * ends up in the tvConfirm field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public abstract class BannerAdListBinding extends ViewDataBinding {
  @NonNull
  public final CardBannerAdContainerV2 adContainer;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView tvConfirm;

  public BannerAdListBinding(DataBindingComponent bindingComponent, View root,
      CardBannerAdContainerV2 adContainer, RecyclerView itemList, TextView titleText) {
    // Zero observable local fields are registered.
    super(bindingComponent, root, 0);
    this.adContainer = adContainer;
    this.itemList = itemList;
    this.tvConfirm = titleText;
  }
}
