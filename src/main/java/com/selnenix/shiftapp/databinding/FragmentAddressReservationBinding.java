/*
 * Holds the views of the fragment_address_reservation layout: a linear container, a scroll view
 * and four title-description views. It also holds a bindable CreateReservationViewModel reference.
 * Subclasses supply the views through the constructor and implement setViewModelActivity, and
 * getViewModelActivity returns whatever is stored. Static inflate and bind methods go through
 * ViewDataBinding with this layout's id, using DataBindingUtil's default component when none is
 * given.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel;

public abstract class FragmentAddressReservationBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout containerAddressReservation;
  @NonNull
  public final ScrollView scrollVPeriodCreateChange;
  @NonNull
  public final TitleDescriptionTextViewULIB tvdDestinationAddressReservation;
  @NonNull
  public final TitleDescriptionTextViewULIB tvdDirectionReservation;
  @NonNull
  public final TitleDescriptionTextViewULIB tvdDropOffAddressReservation;
  @NonNull
  public final TitleDescriptionTextViewULIB tvdPickUpAddressReservation;

  @Bindable
  public CreateReservationViewModel mViewModelActivity;

  /**
   * Views must be passed in this parameter order. Each is stored in a final field and never
   * reassigned.
   */
  public FragmentAddressReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerAddressReservation,
      ScrollView scrollVPeriodCreateChange,
      TitleDescriptionTextViewULIB tvdDestinationAddressReservation,
      TitleDescriptionTextViewULIB tvdDirectionReservation,
      TitleDescriptionTextViewULIB tvdDropOffAddressReservation,
      TitleDescriptionTextViewULIB tvdPickUpAddressReservation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerAddressReservation = containerAddressReservation;
    this.scrollVPeriodCreateChange = scrollVPeriodCreateChange;
    this.tvdDestinationAddressReservation = tvdDestinationAddressReservation;
    this.tvdDirectionReservation = tvdDirectionReservation;
    this.tvdDropOffAddressReservation = tvdDropOffAddressReservation;
    this.tvdPickUpAddressReservation = tvdPickUpAddressReservation;
  }

  /**
   * Abstract, so each concrete binding decides how storing the model marks the views for
   * rebinding. Null is allowed.
   */
  public abstract void setViewModelActivity(@Nullable CreateReservationViewModel viewModelActivity);

  @Nullable
  public CreateReservationViewModel getViewModelActivity() {
    return mViewModelActivity;
  }

  @NonNull
  public static FragmentAddressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot adds the inflated layout to root when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddressReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component overload. The other overloads pass the default component.
    return ViewDataBinding.<FragmentAddressReservationBinding>inflateInternal(inflater, R.layout.fragment_address_reservation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAddressReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddressReservationBinding>inflateInternal(inflater, R.layout.fragment_address_reservation, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from fragment_address_reservation.
   */
  public static FragmentAddressReservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddressReservationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of bind is cast to this type for the fragment_address_reservation layout.
    return (FragmentAddressReservationBinding)bind(component, view, R.layout.fragment_address_reservation);
  }
}
