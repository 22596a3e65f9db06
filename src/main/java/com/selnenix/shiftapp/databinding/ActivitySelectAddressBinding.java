/*
 * Declares typed references to the address-selection layout's views, a SelectAddressViewModel
 * variable, and static helpers to inflate activity_select_address or bind an already inflated
 * tree. A subclass passes each view into the constructor, which stores it in a final field, and
 * must implement setViewModelActivity. The getter only returns whatever mViewModelActivity
 * currently holds.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.activities.view_model.SelectAddressViewModel;

public abstract class ActivitySelectAddressBinding extends ViewDataBinding {
  public final ImageView ivBackSelectAddressReservation;

  public final ConstraintLayout lHeader;

  public final ConstraintLayout lMainHeader;

  public final RecyclerView rvFavoritesSelectAddressReservation;

  public final RecyclerView rvLastAddressesSelectAddressReservation;

  public final RecyclerView rvSearchAddress;

  public final TextView tvFavSelectAddressReservation;

  public final TextView tvHomeAddressSelectAddressReservation;

  public final TextView tvLastAddressSelectAddressReservation;

  public final TextView tvMyLocationSelectAddressReservation;

  public final TextView tvNoFavAddressSelectAddressReservation;

  public final TextView tvNoLastAddressSelectAddressReservation;

  /**
   * This field is a TitleEditTextULIB from the UI library, not a plain TextView or EditText.
   */
  public final TitleEditTextULIB tvSearchAddressReservation;

  public final TextView tvTitleSelectAddressReservation;

  /**
   * Public and non-final, and it starts null until something assigns it, for instance an
   * implementation of setViewModelActivity.
   */
  public SelectAddressViewModel mViewModelActivity;

  /**
   * Stores each view reference once. The parameter order must match the subclass's super call:
   * eight parameters share the type TextView, so a swap among them would not be caught at compile
   * time.
   */
  public ActivitySelectAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBackSelectAddressReservation, ConstraintLayout lHeader,
      ConstraintLayout lMainHeader, RecyclerView rvFavoritesSelectAddressReservation,
      RecyclerView rvLastAddressesSelectAddressReservation, RecyclerView rvSearchAddress,
      TextView tvFavSelectAddressReservation, TextView tvHomeAddressSelectAddressReservation,
      TextView tvLastAddressSelectAddressReservation, TextView tvMyLocationSelectAddressReservation,
      TextView tvNoFavAddressSelectAddressReservation,
      TextView tvNoLastAddressSelectAddressReservation,
      TitleEditTextULIB tvSearchAddressReservation, TextView tvTitleSelectAddressReservation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackSelectAddressReservation = ivBackSelectAddressReservation;
    this.lHeader = lHeader;
    this.lMainHeader = lMainHeader;
    this.rvFavoritesSelectAddressReservation = rvFavoritesSelectAddressReservation;
    this.rvLastAddressesSelectAddressReservation = rvLastAddressesSelectAddressReservation;
    this.rvSearchAddress = rvSearchAddress;
    this.tvFavSelectAddressReservation = tvFavSelectAddressReservation;
    this.tvHomeAddressSelectAddressReservation = tvHomeAddressSelectAddressReservation;
    this.tvLastAddressSelectAddressReservation = tvLastAddressSelectAddressReservation;
    this.tvMyLocationSelectAddressReservation = tvMyLocationSelectAddressReservation;
    this.tvNoFavAddressSelectAddressReservation = tvNoFavAddressSelectAddressReservation;
    this.tvNoLastAddressSelectAddressReservation = tvNoLastAddressSelectAddressReservation;
    this.tvSearchAddressReservation = tvSearchAddressReservation;
    this.tvTitleSelectAddressReservation = tvTitleSelectAddressReservation;
  }

  /**
   * Declared abstract. The getter below reads mViewModelActivity directly, so an implementation
   * has to store the value there for the getter to return it.
   */
  public abstract void setViewModelActivity(SelectAddressViewModel viewModelActivity);

  public SelectAddressViewModel getViewModelActivity() {
    return mViewModelActivity;
  }

  public static ActivitySelectAddressBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and a null component, so the returned root is detached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivitySelectAddressBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivitySelectAddressBinding>inflateInternal(inflater, R.layout.activity_select_address, null, false, component);
  }

  public static ActivitySelectAddressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With a root and attachToRoot false, the root's layout params apply but the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivitySelectAddressBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivitySelectAddressBinding>inflateInternal(inflater, R.layout.activity_select_address, root, attachToRoot, component);
  }

  public static ActivitySelectAddressBinding bind(View view) {
    // Binds to a view tree already inflated from activity_select_address instead of inflating a
    // new one.
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySelectAddressBinding bind(View view, Object component) {
    return (ActivitySelectAddressBinding)bind(component, view, R.layout.activity_select_address);
  }
}
