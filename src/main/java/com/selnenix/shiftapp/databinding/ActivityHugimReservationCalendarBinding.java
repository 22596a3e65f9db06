/*
 * Abstract binding for the activity_hugim_reservation_calendar layout. It exposes nine id-bearing
 * views, including a TabLayout and a CustomViewPager, plus a bindable variable of the same
 * HugimReservationViewModel type that the create-reservation binding takes. All static inflate and
 * bind factories reach ViewDataBinding with this layout resource. setViewModel is left abstract,
 * so the concrete subclass decides how the model reaches the views.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;
import com.selnenix.shiftapp.view.custom_view.CustomViewPager;

public abstract class ActivityHugimReservationCalendarBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the inflated layout and never reassigned.
   */
  @NonNull
  public final ImageView backToCreateReservation;

  @NonNull
  public final LinearLayout calendarInfo;

  @NonNull
  public final ConstraintLayout reservationHeader;

  @NonNull
  public final BottomButtonULIB saveSelectDates;

  /**
   * The tabs and viewPagerPickupDropoff are separate fields, and nothing in this class links them
   * to each other.
   */
  @NonNull
  public final TabLayout tabPickupDropoff;

  @NonNull
  public final TextView tvSubtitleSelectDates;

  @NonNull
  public final TextView tvTitleSelectDates;

  @NonNull
  public final View vReservationSeparator;

  @NonNull
  public final CustomViewPager viewPagerPickupDropoff;

  /**
   * Null until setViewModel stores a model; getViewModel returns it as is.
   */
  @Bindable
  public HugimReservationViewModel mViewModel;

  /**
   * View arguments are stored in declaration order, and _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  public ActivityHugimReservationCalendarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backToCreateReservation, LinearLayout calendarInfo,
      ConstraintLayout reservationHeader, BottomButtonULIB saveSelectDates,
      TabLayout tabPickupDropoff, TextView tvSubtitleSelectDates, TextView tvTitleSelectDates,
      View vReservationSeparator, CustomViewPager viewPagerPickupDropoff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToCreateReservation = backToCreateReservation;
    this.calendarInfo = calendarInfo;
    this.reservationHeader = reservationHeader;
    this.saveSelectDates = saveSelectDates;
    this.tabPickupDropoff = tabPickupDropoff;
    this.tvSubtitleSelectDates = tvSubtitleSelectDates;
    this.tvTitleSelectDates = tvTitleSelectDates;
    this.vReservationSeparator = vReservationSeparator;
    this.viewPagerPickupDropoff = viewPagerPickupDropoff;
  }

  public abstract void setViewModel(@Nullable HugimReservationViewModel viewModel);

  @Nullable
  public HugimReservationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHugimReservationCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was installed with
    // setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHugimReservationCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHugimReservationCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it.
    return ViewDataBinding.<ActivityHugimReservationCalendarBinding>inflateInternal(inflater, R.layout.activity_hugim_reservation_calendar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHugimReservationCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no parent layout parameters.
    return ViewDataBinding.<ActivityHugimReservationCalendarBinding>inflateInternal(inflater, R.layout.activity_hugim_reservation_calendar, null, false, component);
  }

  public static ActivityHugimReservationCalendarBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the same layout resource to pick the
    // binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHugimReservationCalendarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding type registered for
    // activity_hugim_reservation_calendar.
    return (ActivityHugimReservationCalendarBinding)bind(component, view, R.layout.activity_hugim_reservation_calendar);
  }
}
