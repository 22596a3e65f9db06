/*
 * Declares the typed view references and the one bindable variable for the changes-details screen,
 * plus static factories that inflate the layout or bind an existing view. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those call into
 * ViewDataBinding with fragment_changes_details. The concrete binding fills the view fields
 * through this constructor and implements the setter.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;

public abstract class FragmentChangesDetailsBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setIsShowQrCodeButton. It may be null, which the concrete
   * binding treats as false.
   */
  @Bindable
  public Boolean mIsShowQrCodeButton;

  /**
   * Each view field is final, assigned once in the constructor from the concrete binding's
   * resolved view array, and never reassigned.
   */
  public final NestedScrollView containerChangesScroll;

  public final ConstraintLayout layContainerShowFutureChanges;

  public final RecyclerView listChangesDetails;

  public final RecyclerView listCommentsDetails;

  public final RecyclerView listFutureChangesDetails;

  public final RecyclerView rvUpdatesList;

  public final SwipeRefreshLayout srUpdateRideDetails;

  public final TextView tvChangesCountDetails;

  public final TextView tvFutureChangesCount;

  public final TextView tvViewFutureChanges;

  public FragmentChangesDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView containerChangesScroll, ConstraintLayout layContainerShowFutureChanges,
      RecyclerView listChangesDetails, RecyclerView listCommentsDetails,
      RecyclerView listFutureChangesDetails, RecyclerView rvUpdatesList,
      SwipeRefreshLayout srUpdateRideDetails, TextView tvChangesCountDetails,
      TextView tvFutureChangesCount, TextView tvViewFutureChanges) {
    // The local field count sizes the library's table of observed fields; the concrete binding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.containerChangesScroll = containerChangesScroll;
    this.layContainerShowFutureChanges = layContainerShowFutureChanges;
    this.listChangesDetails = listChangesDetails;
    this.listCommentsDetails = listCommentsDetails;
    this.listFutureChangesDetails = listFutureChangesDetails;
    this.rvUpdatesList = rvUpdatesList;
    this.srUpdateRideDetails = srUpdateRideDetails;
    this.tvChangesCountDetails = tvChangesCountDetails;
    this.tvFutureChangesCount = tvFutureChangesCount;
    this.tvViewFutureChanges = tvViewFutureChanges;
  }

  public abstract void setIsShowQrCodeButton(@Nullable Boolean isShowQrCodeButton);

  @Nullable
  public Boolean getIsShowQrCodeButton() {
    return mIsShowQrCodeButton;
  }

  @NonNull
  public static FragmentChangesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangesDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChangesDetailsBinding>inflateInternal(inflater, R.layout.fragment_changes_details, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChangesDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is not added to any
    // view group.
    return ViewDataBinding.<FragmentChangesDetailsBinding>inflateInternal(inflater, R.layout.fragment_changes_details, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentChangesDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for a view already inflated from fragment_changes_details and casts the
    // library's result to this type.
    return (FragmentChangesDetailsBinding)bind(component, view, R.layout.fragment_changes_details);
  }
}
