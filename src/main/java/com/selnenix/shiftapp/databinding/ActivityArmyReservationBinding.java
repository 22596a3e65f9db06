/*
 * Holds typed references to the views of the army reservation layout and a bindable view model. It
 * also offers static factories that inflate that layout or bind an existing view to it. The
 * inflate and bind methods hand off to ViewDataBinding with R.layout.activity_army_reservation,
 * and the concrete subclass resolves each view and passes it to the constructor. The view fields
 * are final and set once, while the view model sits in a mutable field that only the subclass's
 * setter writes.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.view.model.army.ArmyReservationViewModel;

/**
 * Abstract because setViewModel and the binding bookkeeping come from a subclass; inflate and bind
 * return that subclass typed as this class.
 */
public abstract class ActivityArmyReservationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backReservation;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btCreateReservationForOtherDirection;

  @NonNull
  public final Button btGotIt;

  @NonNull
  public final ConstraintLayout containerRegistration;

  @NonNull
  public final FrameLayout flExplanationFragmentRegistration;

  @NonNull
  public final ImageView ivReservationQuestion;

  @NonNull
  public final ConstraintLayout lHeader;

  @NonNull
  public final ConstraintLayout lMainHeader;

  @NonNull
  public final ConstraintLayout messageSuccessRegistration;

  /**
   * Typed as a plain View, so without a cast only generic View properties such as visibility are
   * reachable.
   */
  @NonNull
  public final View progressLayout;

  @NonNull
  public final TitleDescriptionTextViewULIB reservationAddress;

  @NonNull
  public final TitleDescriptionTextViewULIB reservationBase;

  @NonNull
  public final TitleDescriptionTextViewCalendarULIB reservationDate;

  @NonNull
  public final TitleDescriptionTextViewULIB reservationDirection;

  @NonNull
  public final LinearLayout reservationFields;

  @NonNull
  public final TitleDescriptionTextViewULIB reservationStation;

  @NonNull
  public final TitleDescriptionTextViewULIB reservationTime;

  @NonNull
  public final BottomButtonULIB saveReservation;

  @NonNull
  public final ScrollView scrollVRegistration;

  @NonNull
  public final LinearLayout selectorContainer;

  @NonNull
  public final TextView tvMessageSuccessRegistration;

  @NonNull
  public final TextView tvSubMessageSuccessRegistration;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public ArmyReservationViewModel mViewModel;

  /**
   * Receives the views in field order, already looked up by the subclass; _localFieldCount tells
   * the base class how many observable fields it tracks, and the subclass passes 0.
   */
  public ActivityArmyReservationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backReservation, Button btClose,
      Button btCreateReservationForOtherDirection, Button btGotIt,
      ConstraintLayout containerRegistration, FrameLayout flExplanationFragmentRegistration,
      ImageView ivReservationQuestion, ConstraintLayout lHeader, ConstraintLayout lMainHeader,
      ConstraintLayout messageSuccessRegistration, View progressLayout,
      TitleDescriptionTextViewULIB reservationAddress,
      TitleDescriptionTextViewULIB reservationBase,
      TitleDescriptionTextViewCalendarULIB reservationDate,
      TitleDescriptionTextViewULIB reservationDirection, LinearLayout reservationFields,
      TitleDescriptionTextViewULIB reservationStation, TitleDescriptionTextViewULIB reservationTime,
      BottomButtonULIB saveReservation, ScrollView scrollVRegistration,
      LinearLayout selectorContainer, TextView tvMessageSuccessRegistration,
      TextView tvSubMessageSuccessRegistration, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backReservation = backReservation;
    this.btClose = btClose;
    this.btCreateReservationForOtherDirection = btCreateReservationForOtherDirection;
    this.btGotIt = btGotIt;
    this.containerRegistration = containerRegistration;
    this.flExplanationFragmentRegistration = flExplanationFragmentRegistration;
    this.ivReservationQuestion = ivReservationQuestion;
    this.lHeader = lHeader;
    this.lMainHeader = lMainHeader;
    this.messageSuccessRegistration = messageSuccessRegistration;
    this.progressLayout = progressLayout;
    this.reservationAddress = reservationAddress;
    this.reservationBase = reservationBase;
    this.reservationDate = reservationDate;
    this.reservationDirection = reservationDirection;
    this.reservationFields = reservationFields;
    this.reservationStation = reservationStation;
    this.reservationTime = reservationTime;
    this.saveReservation = saveReservation;
    this.scrollVRegistration = scrollVRegistration;
    this.selectorContainer = selectorContainer;
    this.tvMessageSuccessRegistration = tvMessageSuccessRegistration;
    this.tvSubMessageSuccessRegistration = tvSubMessageSuccessRegistration;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, so any work done when the view model changes lives there.
   */
  public abstract void setViewModel(@Nullable ArmyReservationViewModel viewModel);

  @Nullable
  public ArmyReservationViewModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static ActivityArmyReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default component from DataBindingUtil, which is only present
    // if one was set through setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArmyReservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and no
    // parent layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArmyReservationBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_army_reservation instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArmyReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is true the
    // inflated root is added to root, as with LayoutInflater.
    return ViewDataBinding.<ActivityArmyReservationBinding>inflateInternal(inflater, R.layout.activity_army_reservation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityArmyReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityArmyReservationBinding>inflateInternal(inflater, R.layout.activity_army_reservation, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityArmyReservationBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the base-class binding for this layout id and casts it to this type.
    return (ActivityArmyReservationBinding)bind(component, view, R.layout.activity_army_reservation);
  }
}
