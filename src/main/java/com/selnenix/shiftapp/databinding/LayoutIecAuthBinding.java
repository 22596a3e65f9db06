/*
 * Holds typed references to the views of the layout_iec_auth layout: an ImageView, two Buttons,
 * three TextViews, two ConstraintLayouts and a plain View. It declares no bindable variables, so
 * it serves only as a view lookup. inflate builds a new tree from the layout resource, and bind
 * attaches to a tree that already exists. Both return an instance whose final fields point at that
 * tree's views.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public abstract class LayoutIecAuthBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final Button btLoginIecEmployee;

  @NonNull
  public final Button btLoginWithSms;

  @NonNull
  public final ImageView ivLogo;

  /**
   * lIecAuth is filled from slot 0 of the mapped bindings array, the slot taken by the layout's
   * root view, so it is distinct from bottomContainer.
   */
  @NonNull
  public final ConstraintLayout lIecAuth;

  @NonNull
  public final TextView tvSelectLoginOption;

  @NonNull
  public final TextView tvShareScreen;

  @NonNull
  public final TextView tvSupportChat;

  @NonNull
  public final View vDivider;

  /**
   * Each reference is stored once in a final field, so a binding always points at the views it was
   * built with. Callers must pass the views in exactly this parameter order.
   */
  public LayoutIecAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, Button btLoginIecEmployee, Button btLoginWithSms,
      ImageView ivLogo, ConstraintLayout lIecAuth, TextView tvSelectLoginOption,
      TextView tvShareScreen, TextView tvSupportChat, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.btLoginIecEmployee = btLoginIecEmployee;
    this.btLoginWithSms = btLoginWithSms;
    this.ivLogo = ivLogo;
    this.lIecAuth = lIecAuth;
    this.tvSelectLoginOption = tvSelectLoginOption;
    this.tvShareScreen = tvShareScreen;
    this.tvSupportChat = tvSupportChat;
    this.vDivider = vDivider;
  }

  /**
   * These convenience overloads supply DataBindingUtil's default component and delegate to the
   * deprecated variants, which call into ViewDataBinding.
   */
  @NonNull
  public static LayoutIecAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutIecAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutIecAuthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutIecAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutIecAuthBinding>inflateInternal(inflater, R.layout.layout_iec_auth, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutIecAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree has no parent until the caller
    // adds it somewhere.
    return ViewDataBinding.<LayoutIecAuthBinding>inflateInternal(inflater, R.layout.layout_iec_auth, null, false, component);
  }

  @NonNull
  @Deprecated
  public static LayoutIecAuthBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view by this layout id and casts it to
    // LayoutIecAuthBinding.
    return (LayoutIecAuthBinding)bind(component, view, R.layout.layout_iec_auth);
  }
}
