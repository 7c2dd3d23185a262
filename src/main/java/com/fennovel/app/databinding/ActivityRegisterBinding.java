/*
 * Binds the registration screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_register and hands the root to bind, which looks up each required child by id
 * and packs them into one holder. Callers either inflate here or pass an already inflated root to
 * bind. Either way a holder is returned only when every required view exists; otherwise a
 * NullPointerException names the first missing id.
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
import com.google.android.material.textfield.TextInputEditText;
import com.fennovel.app.R;

/**
 * Instances come only from bind, through the private constructor, and every field is final, so a
 * holder always refers to a single inflated tree.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking it
   * up by id.
   */
  @NonNull
  public final ScrollView registerRoot;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvReferralApplied;

  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnRegister,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etMobile,
      @NonNull TextInputEditText etPassword, @NonNull ScrollView registerRoot,
      @NonNull TextView tvLogin, @NonNull TextView tvReferralApplied) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etConfirmPassword = etConfirmPassword;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.registerRoot = registerRoot;
    this.tvLogin = tvLogin;
    this.tvReferralApplied = tvReferralApplied;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params from the parent without adding it. The add happens below only on request, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this block leaves id on
    // the first missing view in this order, for the message below.
    missingId: {
      id = R.id.btnRegister;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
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

      // The root must be a ScrollView or this cast throws ClassCastException; it is never searched
      // for by id.
      ScrollView registerRoot = (ScrollView) rootView;

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvReferralApplied;
      TextView tvReferralApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralApplied == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ScrollView) rootView, btnRegister, etConfirmPassword,
          etMobile, etPassword, registerRoot, tvLogin, tvReferralApplied);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
