/*
 * Declares the view references and two bindable view models for the reservation creation form. It
 * also supplies static factories that inflate fragment_create_hugim_reservation or bind an already
 * inflated view. HugimReservationViewModel and CreateHugimReservationViewModel are held side by
 * side. The concrete binding implements both setters and feeds the pair into static adapters on
 * CreateHugimReservationViewModel. The factory overloads without a component delegate to the
 * deprecated ones using DataBindingUtil's default component.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;

public abstract class FragmentCreateHugimReservationBinding extends ViewDataBinding {
  /**
   * The last value given to setHugimReservationViewModel, read together with mViewModel during the
   * binding pass; it may be null.
   */
  @Bindable
  public HugimReservationViewModel mHugimReservationViewModel;

  /**
   * The last value given to setViewModel. The delete-template view depends on this model alone,
   * and the other bound views use it together with mHugimReservationViewModel.
   */
  @Bindable
  public CreateHugimReservationViewModel mViewModel;

  /**
   * There are thirteen view references, each final and assigned once from the constructor
   * arguments in the order the concrete binding passes them.
   */
  public final ConstraintLayout container;

  public final ConstraintLayout containerRegistration;

  public final TextView deleteTemplate;

  public final TitleDescriptionTextViewULIB reservationDirection;

  public final ScrollView scrollVRegistration;

  public final SwitchCompat switchTemplates;

  public final TitleDescriptionTextViewULIB tvActivity;

  public final TitleDescriptionTextViewULIB tvActivityLocation;

  public final TitleDescriptionTextViewULIB tvDropOfAddress;

  public final TitleDescriptionTextViewULIB tvDropOfStation;

  public final TitleDescriptionTextViewULIB tvPickUpAddress;

  public final TitleDescriptionTextViewULIB tvPickUpStation;

  public final TitleDescriptionTextViewULIB tvReservationDate;

  public FragmentCreateHugimReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, ConstraintLayout containerRegistration,
      TextView deleteTemplate, TitleDescriptionTextViewULIB reservationDirection,
      ScrollView scrollVRegistration, SwitchCompat switchTemplates,
      TitleDescriptionTextViewULIB tvActivity, TitleDescriptionTextViewULIB tvActivityLocation,
      TitleDescriptionTextViewULIB tvDropOfAddress, TitleDescriptionTextViewULIB tvDropOfStation,
      TitleDescriptionTextViewULIB tvPickUpAddress, TitleDescriptionTextViewULIB tvPickUpStation,
      TitleDescriptionTextViewULIB tvReservationDate) {
    // The local field count comes from the concrete binding, which passes 0 because it observes no
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerRegistration = containerRegistration;
    this.deleteTemplate = deleteTemplate;
    this.reservationDirection = reservationDirection;
    this.scrollVRegistration = scrollVRegistration;
    this.switchTemplates = switchTemplates;
    this.tvActivity = tvActivity;
    this.tvActivityLocation = tvActivityLocation;
    this.tvDropOfAddress = tvDropOfAddress;
    this.tvDropOfStation = tvDropOfStation;
    this.tvPickUpAddress = tvPickUpAddress;
    this.tvPickUpStation = tvPickUpStation;
    this.tvReservationDate = tvReservationDate;
  }

  public abstract void setHugimReservationViewModel(
      @Nullable HugimReservationViewModel hugimReservationViewModel);

  @Nullable
  public HugimReservationViewModel getHugimReservationViewModel() {
    // Returns the stored field without taking the lock that guards the dirty bits.
    return mHugimReservationViewModel;
  }

  public abstract void setViewModel(@Nullable CreateHugimReservationViewModel viewModel);

  @Nullable
  public CreateHugimReservationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreateHugimReservationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateHugimReservationBinding>inflateInternal(inflater, R.layout.fragment_create_hugim_reservation, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCreateHugimReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to decide where the root
    // goes.
    return ViewDataBinding.<FragmentCreateHugimReservationBinding>inflateInternal(inflater, R.layout.fragment_create_hugim_reservation, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCreateHugimReservationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view already inflated from fragment_create_hugim_reservation and
    // casts the library's result to this type.
    return (FragmentCreateHugimReservationBinding)bind(component, view, R.layout.fragment_create_hugim_reservation);
  }
}
