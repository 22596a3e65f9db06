/*
 * Abstract binding for the activity_create_hugim_reservation layout. It holds a final reference to
 * each id-bearing view in the layout, plus one bindable HugimReservationViewModel variable. Static
 * factories either inflate the layout or attach to a view that is already inflated. Every inflate
 * and bind overload ends in ViewDataBinding with this same layout resource, so the data binding
 * library chooses which concrete subclass to build. Callers set the model through the abstract
 * setViewModel, which the subclass implements to schedule a rebind.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public abstract class ActivityCreateHugimReservationBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned; the views are the
   * instances located in the inflated hierarchy, so callers can attach listeners or adapters to
   * them directly.
   */
  @NonNull
  public final ImageView closeReservation;

  @NonNull
  public final SpringDotsIndicator dots;

  @NonNull
  public final BottomButtonULIB finishReservation;

  @NonNull
  public final ConstraintLayout lHeader;

  @NonNull
  public final ConstraintLayout lMainHeader;

  @NonNull
  public final View loadReservationHugim;

  @NonNull
  public final BottomButtonULIB reserveAndClose;

  @NonNull
  public final TextView tvTemplateActivity;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpReservations;

  /**
   * Holds the last model passed to setViewModel. It is null until one is set, and both
   * getViewModel and the subclass's binding pass read it.
   */
  @Bindable
  public HugimReservationViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The remaining arguments are stored in the
   * matching final fields, so a caller must pass them in exactly this order.
   */
  public ActivityCreateHugimReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeReservation, SpringDotsIndicator dots,
      BottomButtonULIB finishReservation, ConstraintLayout lHeader, ConstraintLayout lMainHeader,
      View loadReservationHugim, BottomButtonULIB reserveAndClose, TextView tvTemplateActivity,
      TextView tvTitle, ViewPager vpReservations) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeReservation = closeReservation;
    this.dots = dots;
    this.finishReservation = finishReservation;
    this.lHeader = lHeader;
    this.lMainHeader = lMainHeader;
    this.loadReservationHugim = loadReservationHugim;
    this.reserveAndClose = reserveAndClose;
    this.tvTemplateActivity = tvTemplateActivity;
    this.tvTitle = tvTitle;
    this.vpReservations = vpReservations;
  }

  public abstract void setViewModel(@Nullable HugimReservationViewModel viewModel);

  @Nullable
  public HugimReservationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default component, which is whatever DataBindingUtil.setDefaultComponent
    // last installed, or null if nothing was installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_create_hugim_reservation. With attachToRoot false, root only
    // supplies layout parameters and the returned root view is left detached.
    return ViewDataBinding.<ActivityCreateHugimReservationBinding>inflateInternal(inflater, R.layout.activity_create_hugim_reservation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout parameters
    // until the caller adds it somewhere.
    return ViewDataBinding.<ActivityCreateHugimReservationBinding>inflateInternal(inflater, R.layout.activity_create_hugim_reservation, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, looking it up by the same layout
   * resource that inflate uses.
   */
  public static ActivityCreateHugimReservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateHugimReservationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding type registered for this layout
    // resource.
    return (ActivityCreateHugimReservationBinding)bind(component, view, R.layout.activity_create_hugim_reservation);
  }
}
