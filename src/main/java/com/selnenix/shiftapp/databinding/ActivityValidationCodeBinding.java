/*
 * Holds direct references to the views of the activity_validation_code layout: a login button, six
 * digit inputs, a back and a logo image, the digits container and several texts. The base
 * constructor takes them in a fixed parameter order and stores each in a final field. Static
 * inflate and bind methods go through ViewDataBinding with this layout's id, using
 * DataBindingUtil's default component when none is given. There are no bindable variables.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public abstract class ActivityValidationCodeBinding extends ViewDataBinding {

  @NonNull
  public final Button btLogin;
  @NonNull
  public final EditText etDigit1;
  @NonNull
  public final EditText etDigit2;
  @NonNull
  public final EditText etDigit3;
  @NonNull
  public final EditText etDigit4;
  @NonNull
  public final EditText etDigit5;
  @NonNull
  public final EditText etDigit6;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final ImageView ivLoginLogo;
  @NonNull
  public final ConstraintLayout lDigits;
  @NonNull
  public final TextView tvByClickingOnLoginYouAccept;
  @NonNull
  public final TextView tvCodeWasSentToMobile;
  @NonNull
  public final TextView tvEnterCode;
  @NonNull
  public final TextView tvErrorMessage;
  @NonNull
  public final TextView tvPrivacyPolicyTermsOfUse;
  @NonNull
  public final TextView tvResetCode;

  /**
   * Subclasses must pass views in this exact parameter order. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields to watch.
   */
  public ActivityValidationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLogin, EditText etDigit1, EditText etDigit2, EditText etDigit3, EditText etDigit4,
      EditText etDigit5, EditText etDigit6, ImageView ivBack, ImageView ivLoginLogo,
      ConstraintLayout lDigits, TextView tvByClickingOnLoginYouAccept,
      TextView tvCodeWasSentToMobile, TextView tvEnterCode, TextView tvErrorMessage,
      TextView tvPrivacyPolicyTermsOfUse, TextView tvResetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    // Fields are final and set only here, so each reference lives as long as the binding.
    this.btLogin = btLogin;
    this.etDigit1 = etDigit1;
    this.etDigit2 = etDigit2;
    this.etDigit3 = etDigit3;
    this.etDigit4 = etDigit4;
    this.etDigit5 = etDigit5;
    this.etDigit6 = etDigit6;
    this.ivBack = ivBack;
    this.ivLoginLogo = ivLoginLogo;
    this.lDigits = lDigits;
    this.tvByClickingOnLoginYouAccept = tvByClickingOnLoginYouAccept;
    this.tvCodeWasSentToMobile = tvCodeWasSentToMobile;
    this.tvEnterCode = tvEnterCode;
    this.tvErrorMessage = tvErrorMessage;
    this.tvPrivacyPolicyTermsOfUse = tvPrivacyPolicyTermsOfUse;
    this.tvResetCode = tvResetCode;
  }

  /**
   * attachToRoot works as in LayoutInflater: when true, the inflated layout is added to root.
   */
  @NonNull
  public static ActivityValidationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityValidationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityValidationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit component overload. The other overloads pass the default component.
    return ViewDataBinding.<ActivityValidationCodeBinding>inflateInternal(inflater, R.layout.activity_validation_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityValidationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityValidationCodeBinding>inflateInternal(inflater, R.layout.activity_validation_code, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from activity_validation_code.
   */
  public static ActivityValidationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityValidationCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of bind is cast to this type for the activity_validation_code layout.
    return (ActivityValidationCodeBinding)bind(component, view, R.layout.activity_validation_code);
  }
}
