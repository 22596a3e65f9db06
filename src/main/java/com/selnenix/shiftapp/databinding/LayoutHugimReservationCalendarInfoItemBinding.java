/*
 * Wraps the inflated layout_hugim_reservation_calendar_info_item tree, holding its two TextViews
 * and three bindable values: a String, a background Drawable and a boxed text color. Callers get
 * an instance from inflate or bind, then push values through the setters. The getters return
 * whatever the matching m-field currently holds.
 */
package com.selnenix.shiftapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public abstract class LayoutHugimReservationCalendarInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoIcon;

  @NonNull
  public final TextView infoText;

  /**
   * These backing fields start as null and the getters return them unchanged, so each reads null
   * until a value is stored in it.
   */
  @Bindable
  public String mInfo;

  @Bindable
  public Drawable mInfoBackground;

  /**
   * This is a boxed Integer rather than an int, so null is a legal value for both the setter and
   * the getter.
   */
  @Bindable
  public Integer mInfoTextColor;

  public LayoutHugimReservationCalendarInfoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoIcon, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoIcon = infoIcon;
    this.infoText = infoText;
  }

  /**
   * The setters have no body here. The getters read only the m-fields, so an implementation must
   * write the matching field for getInfo and its peers to see the new value.
   */
  public abstract void setInfo(@Nullable String info);

  public abstract void setInfoBackground(@Nullable Drawable infoBackground);

  public abstract void setInfoTextColor(@Nullable Integer infoTextColor);

  @Nullable
  public String getInfo() {
    return mInfo;
  }

  @Nullable
  public Drawable getInfoBackground() {
    return mInfoBackground;
  }

  @Nullable
  public Integer getInfoTextColor() {
    return mInfoTextColor;
  }

  @NonNull
  public static LayoutHugimReservationCalendarInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry points add DataBindingUtil's default component and forward to the
    // deprecated overloads below, which do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHugimReservationCalendarInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHugimReservationCalendarInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHugimReservationCalendarInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutHugimReservationCalendarInfoItemBinding>inflateInternal(inflater, R.layout.layout_hugim_reservation_calendar_info_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHugimReservationCalendarInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the caller must add the result's root
    // view to a container itself.
    return ViewDataBinding.<LayoutHugimReservationCalendarInfoItemBinding>inflateInternal(inflater, R.layout.layout_hugim_reservation_calendar_info_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutHugimReservationCalendarInfoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree by passing this layout id to ViewDataBinding, then casts the
    // result to this type.
    return (LayoutHugimReservationCalendarInfoItemBinding)bind(component, view, R.layout.layout_hugim_reservation_calendar_info_item);
  }
}
