/*
 * Abstract binding for a settings layout that holds eighteen views and a SettingsModel variable.
 * The views are relative, constraint and linear layouts, text views, an RtlCompatImageView and
 * four SwitchMaterial toggles, all passed in and fixed at construction. Subclasses implement
 * setSettings, and getSettings reads back the mSettings field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import free.video.downloader.converter.music.view.view.RtlCompatImageView;

import app.settings.SettingsModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * Read by getSettings; null until something assigns it.
   */
  public SettingsModel mSettings;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final RtlCompatImageView arrowIcon;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final RelativeLayout toggleRow;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final RelativeLayout sectionOneLayout;

  @NonNull
  public final RelativeLayout sectionTwoLayout;

  @NonNull
  public final RelativeLayout sectionThreeLayout;

  @NonNull
  public final SwitchMaterial switchOne;

  @NonNull
  public final SwitchMaterial switchTwo;

  @NonNull
  public final SwitchMaterial switchThree;

  @NonNull
  public final SwitchMaterial switchFour;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Many arguments share a type (four RelativeLayouts, three ConstraintLayouts, four switches), so
   * the order must match the layout exactly, or a field silently refers to the wrong view.
   */
  public SettingsBinding(DataBindingComponent bindingComponent, View root,
      RelativeLayout headerLayout, AppCompatTextView titleText, ConstraintLayout containerLayout,
      AppCompatTextView summaryText, RtlCompatImageView arrowIcon, LinearLayout optionsLayout,
      RelativeLayout toggleRow, ConstraintLayout detailLayout, RelativeLayout sectionOneLayout,
      RelativeLayout sectionTwoLayout, RelativeLayout sectionThreeLayout,
      SwitchMaterial switchOne, SwitchMaterial switchTwo, SwitchMaterial switchThree,
      SwitchMaterial switchFour, AppCompatTextView labelText, TextView valueText,
      ConstraintLayout footerLayout) {
    // Declares 3 observable local fields to ViewDataBinding, which sizes its field observers to
    // that count.
    super(bindingComponent, root, 3);
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
    this.summaryText = summaryText;
    this.arrowIcon = arrowIcon;
    this.optionsLayout = optionsLayout;
    this.toggleRow = toggleRow;
    this.detailLayout = detailLayout;
    this.sectionOneLayout = sectionOneLayout;
    this.sectionTwoLayout = sectionTwoLayout;
    this.sectionThreeLayout = sectionThreeLayout;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.switchFour = switchFour;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
  }

  /**
   * The annotation allows null; each subclass supplies the body.
   */
  public abstract void setSettings(@Nullable SettingsModel settings);

  @Nullable
  public SettingsModel getSettings() {
    // Returns the reference currently held, which may be null.
    return mSettings;
  }
}
