/*
 * Abstract binding for the activity_find_select_obj layout. It keeps final references to five
 * id-bearing views and three bindable variables: two nullable Booleans and one int. All of its
 * static inflate and bind factories resolve through ViewDataBinding with this one layout resource.
 * The setters are abstract and left to the concrete subclass, while the getters here simply return
 * the stored values.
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

import com.example.shiftuilib.custom_view_lib.FindSelectItemCustomViewULIB;
import com.selnenix.shiftapp.R;

public abstract class ActivityFindSelectObjBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the views located in the inflated layout; none of them
   * is nullable.
   */
  @NonNull
  public final ImageView ivFindPersonObj;

  @NonNull
  public final ConstraintLayout lHeader;

  @NonNull
  public final ConstraintLayout lMainHeader;

  @NonNull
  public final TextView tvTitleFindSelectObj;

  @NonNull
  public final FindSelectItemCustomViewULIB vFindSelectItem;

  /**
   * A boxed Boolean, so besides true or false it can be null, and it stays null until
   * setIsBlackButtonBack is called.
   */
  @Bindable
  public Boolean mIsBlackButtonBack;

  /**
   * Also boxed and null by default; getIsDefaultHeaderHeight returns it unchanged, including null.
   */
  @Bindable
  public Boolean mIsDefaultHeaderHeight;

  /**
   * A primitive int, so it reads 0 until setTitleTextSize is called and can never be null.
   */
  @Bindable
  public int mTitleTextSize;

  /**
   * View arguments follow the field declaration order and are stored unchanged.
   */
  public ActivityFindSelectObjBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFindPersonObj, ConstraintLayout lHeader,
      ConstraintLayout lMainHeader, TextView tvTitleFindSelectObj,
      FindSelectItemCustomViewULIB vFindSelectItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFindPersonObj = ivFindPersonObj;
    this.lHeader = lHeader;
    this.lMainHeader = lMainHeader;
    this.tvTitleFindSelectObj = tvTitleFindSelectObj;
    this.vFindSelectItem = vFindSelectItem;
  }

  public abstract void setIsBlackButtonBack(@Nullable Boolean isBlackButtonBack);

  @Nullable
  public Boolean getIsBlackButtonBack() {
    return mIsBlackButtonBack;
  }

  public abstract void setIsDefaultHeaderHeight(@Nullable Boolean isDefaultHeaderHeight);

  @Nullable
  public Boolean getIsDefaultHeaderHeight() {
    return mIsDefaultHeaderHeight;
  }

  public abstract void setTitleTextSize(int titleTextSize);

  public int getTitleTextSize() {
    return mTitleTextSize;
  }

  @NonNull
  public static ActivityFindSelectObjBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the component installed by DataBindingUtil.setDefaultComponent, which may be
    // null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFindSelectObjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindSelectObjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<ActivityFindSelectObjBinding>inflateInternal(inflater, R.layout.activity_find_select_obj, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFindSelectObjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied.
    return ViewDataBinding.<ActivityFindSelectObjBinding>inflateInternal(inflater, R.layout.activity_find_select_obj, null, false, component);
  }

  public static ActivityFindSelectObjBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFindSelectObjBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view that is already inflated by naming the same layout resource that
    // inflation uses.
    return (ActivityFindSelectObjBinding)bind(component, view, R.layout.activity_find_select_obj);
  }
}
