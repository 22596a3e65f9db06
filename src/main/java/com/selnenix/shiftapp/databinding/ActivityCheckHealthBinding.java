/*
 * Holds typed references to the views of the health check layout plus a bindable formatted-date
 * string. It also offers static factories that inflate R.layout.activity_check_health or bind an
 * existing view to it. The concrete subclass supplies the views to the constructor and implements
 * setFormattedDateToday, which leads to the string being shown in the title text.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;

public abstract class ActivityCheckHealthBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonHealthCheck;

  @NonNull
  public final CheckBox cbContactPatient;

  @NonNull
  public final CheckBox cbDoNotHaveCough;

  @NonNull
  public final CheckBox cbFever;

  @NonNull
  public final ImageView ivBackHealthCheck;

  @NonNull
  public final ConstraintLayout layHeaderHealthCheck;

  @NonNull
  public final LinearLayout layMainContentHealthCheck;

  @NonNull
  public final TitleDescriptionTextViewULIB tvNameHealthCheck;

  @NonNull
  public final TextView tvTitleTextHealthCheck;

  @NonNull
  public final View vDividerHealthCheck;

  /**
   * Null until setFormattedDateToday runs; the subclass copies it into tvTitleTextHealthCheck
   * during executeBindings.
   */
  @Bindable
  public String mFormattedDateToday;

  /**
   * Views arrive in field order from the subclass, which passes 0 for _localFieldCount because it
   * observes no fields.
   */
  public ActivityCheckHealthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonHealthCheck, CheckBox cbContactPatient, CheckBox cbDoNotHaveCough,
      CheckBox cbFever, ImageView ivBackHealthCheck, ConstraintLayout layHeaderHealthCheck,
      LinearLayout layMainContentHealthCheck, TitleDescriptionTextViewULIB tvNameHealthCheck,
      TextView tvTitleTextHealthCheck, View vDividerHealthCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonHealthCheck = buttonHealthCheck;
    this.cbContactPatient = cbContactPatient;
    this.cbDoNotHaveCough = cbDoNotHaveCough;
    this.cbFever = cbFever;
    this.ivBackHealthCheck = ivBackHealthCheck;
    this.layHeaderHealthCheck = layHeaderHealthCheck;
    this.layMainContentHealthCheck = layMainContentHealthCheck;
    this.tvNameHealthCheck = tvNameHealthCheck;
    this.tvTitleTextHealthCheck = tvTitleTextHealthCheck;
    this.vDividerHealthCheck = vDividerHealthCheck;
  }

  /**
   * The subclass's implementation also marks the date dirty and requests a rebind, so the title
   * text updates on that rebind with no further call.
   */
  public abstract void setFormattedDateToday(@Nullable String formattedDateToday);

  @Nullable
  public String getFormattedDateToday() {
    // Returns the stored string, not the text on screen, which lags until the pending rebind runs.
    return mFormattedDateToday;
  }

  @NonNull
  public static ActivityCheckHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckHealthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckHealthBinding>inflateInternal(inflater, R.layout.activity_check_health, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCheckHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckHealthBinding>inflateInternal(inflater, R.layout.activity_check_health, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCheckHealthBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (ActivityCheckHealthBinding)bind(component, view, R.layout.activity_check_health);
  }
}
