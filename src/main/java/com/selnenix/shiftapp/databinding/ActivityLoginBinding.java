/*
 * Declares typed references to the login layout's views and one nested binding, plus static
 * helpers that inflate the activity_login layout or attach to an already inflated one. A concrete
 * subclass supplies the view instances through the constructor. Callers get that subclass back
 * from inflate or bind, typed as this class.
 */
package com.selnenix.shiftapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  public final ConstraintLayout bottomContainer;

  public final EditText etNumber;

  /**
   * Unlike the other fields, this is the binding of an included layout, not a view; its root view
   * is reached through that binding.
   */
  public final LayoutIecAuthBinding incLIecAuth;

  public final ImageView ivCloseWebView;

  public final ImageView ivIecBack;

  public final ImageView ivLoginLogo;

  public final ImageView ivSubmitNumber;

  public final ConstraintLayout lLogin;

  public final RelativeLayout lNumber;

  public final ConstraintLayout lWebView;

  public final TextView tvShareScreen;

  public final TextView tvSupportChat;

  public final TextView tvWhatsYourNumber;

  public final TextView tvWillSendYouValidationCodeToLoginWith;

  public final View vDivider;

  public final WebView webView;

  /**
   * Each argument is stored as is in a final field, so the references cannot be swapped after
   * construction. _localFieldCount tells the base class how many observables this binding tracks.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomContainer, EditText etNumber, LayoutIecAuthBinding incLIecAuth,
      ImageView ivCloseWebView, ImageView ivIecBack, ImageView ivLoginLogo, ImageView ivSubmitNumber,
      ConstraintLayout lLogin, RelativeLayout lNumber, ConstraintLayout lWebView,
      TextView tvShareScreen, TextView tvSupportChat, TextView tvWhatsYourNumber,
      TextView tvWillSendYouValidationCodeToLoginWith, View vDivider, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.etNumber = etNumber;
    this.incLIecAuth = incLIecAuth;
    this.ivCloseWebView = ivCloseWebView;
    this.ivIecBack = ivIecBack;
    this.ivLoginLogo = ivLoginLogo;
    this.ivSubmitNumber = ivSubmitNumber;
    this.lLogin = lLogin;
    this.lNumber = lNumber;
    this.lWebView = lWebView;
    this.tvShareScreen = tvShareScreen;
    this.tvSupportChat = tvSupportChat;
    this.tvWhatsYourNumber = tvWhatsYourNumber;
    this.tvWillSendYouValidationCodeToLoginWith = tvWillSendYouValidationCodeToLoginWith;
    this.vDivider = vDivider;
    this.webView = webView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and a null component, so the returned root is not attached anywhere.
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // With a root and attachToRoot false, the root's layout params apply but the view is not added
    // to it.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  public static ActivityLoginBinding bind(View view) {
    // Binds to a view tree already inflated from activity_login instead of inflating a new one.
    return bind(view, null);
  }

  @Deprecated
  public static ActivityLoginBinding bind(View view, Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
