/*
 * Inflates the activity_login layout, or wraps one already inflated, and exposes two buttons, a
 * checkbox, two text inputs and two text views as typed fields. Both inflate overloads route
 * through bind. bind looks up each required child by id and constructs the binding only after all
 * seven lookups succeed. loginRoot needs no lookup because it is the root ScrollView itself, so
 * loginRoot and getRoot() return the same object. A missing child makes bind throw a
 * NullPointerException carrying that child's resource name.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.fennovel.app.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root ScrollView of the layout, returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnGuestLogin;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialCheckBox cbRemember;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * Same object as rootView; bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final ScrollView loginRoot;

  @NonNull
  public final TextView tvReferralApplied;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private so that bind, after checking each view, is the only way to build an instance.
   */
  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnGuestLogin,
      @NonNull MaterialButton btnLogin, @NonNull MaterialCheckBox cbRemember,
      @NonNull TextInputEditText etMobile, @NonNull TextInputEditText etPassword,
      @NonNull ScrollView loginRoot, @NonNull TextView tvReferralApplied,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnGuestLogin = btnGuestLogin;
    this.btnLogin = btnLogin;
    this.cbRemember = cbRemember;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.loginRoot = loginRoot;
    this.tvReferralApplied = tvReferralApplied;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is added by hand below so that
    // bind still gets the layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is updated before every lookup, so when a lookup yields null and the block is left, id
    // still names the missing view.
    missingId: {
      id = R.id.btnGuestLogin;
      MaterialButton btnGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestLogin == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cbRemember;
      MaterialCheckBox cbRemember = ViewBindings.findChildViewById(rootView, id);
      if (cbRemember == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. No null check is
      // needed, since this is rootView itself.
      ScrollView loginRoot = (ScrollView) rootView;

      id = R.id.tvReferralApplied;
      TextView tvReferralApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralApplied == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ScrollView) rootView, btnGuestLogin, btnLogin, cbRemember,
          etMobile, etPassword, loginRoot, tvReferralApplied, tvRegister);
    }
    // Turns the numeric id into a resource name, such as com.fennovel.app:id/etPassword, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
