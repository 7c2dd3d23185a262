/*
 * Binds the account management dialog layout: eight required views, namely two buttons, three text
 * inputs, two radio buttons and their radio group, held as typed final fields. inflate builds the
 * tree and hands it to bind, which resolves every ID before it constructs anything. A missing view
 * ends binding with a NullPointerException naming the first absent ID, so callers can use the
 * fields without null checks.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fennovel.app.R;

public final class DialogManageAccountBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to that type; getRoot returns this
   * same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSaveAccount;

  @NonNull
  public final TextInputEditText etAccountName;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etNewWithdrawPassword;

  @NonNull
  public final RadioButton rbAccEasypaisa;

  @NonNull
  public final RadioButton rbAccJazzcash;

  @NonNull
  public final RadioGroup rgAccountType;

  /**
   * Only bind calls this, after each argument has been checked for null, so all fields are
   * non-null from construction on.
   */
  private DialogManageAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSaveAccount,
      @NonNull TextInputEditText etAccountName, @NonNull TextInputEditText etAccountNumber,
      @NonNull TextInputEditText etNewWithdrawPassword, @NonNull RadioButton rbAccEasypaisa,
      @NonNull RadioButton rbAccJazzcash, @NonNull RadioGroup rgAccountType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSaveAccount = btnSaveAccount;
    this.etAccountName = etAccountName;
    this.etAccountNumber = etAccountNumber;
    this.etNewWithdrawPassword = etNewWithdrawPassword;
    this.rbAccEasypaisa = rbAccEasypaisa;
    this.rbAccJazzcash = rbAccJazzcash;
    this.rgAccountType = rgAccountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root rather than parent, and
    // attaches it by hand below only when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManageAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, which is what lets the shared error path
    // report exactly which view broke the chain.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSaveAccount;
      MaterialButton btnSaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveAccount == null) {
        break missingId;
      }

      id = R.id.etAccountName;
      TextInputEditText etAccountName = ViewBindings.findChildViewById(rootView, id);
      if (etAccountName == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etNewWithdrawPassword;
      TextInputEditText etNewWithdrawPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewWithdrawPassword == null) {
        break missingId;
      }

      // The radio buttons and rgAccountType are each looked up from rootView on their own; order
      // only decides which missing ID is reported first. If both rbAccJazzcash and rgAccountType
      // were absent, the message would name rbAccJazzcash.
      id = R.id.rbAccEasypaisa;
      RadioButton rbAccEasypaisa = ViewBindings.findChildViewById(rootView, id);
      if (rbAccEasypaisa == null) {
        break missingId;
      }

      id = R.id.rbAccJazzcash;
      RadioButton rbAccJazzcash = ViewBindings.findChildViewById(rootView, id);
      if (rbAccJazzcash == null) {
        break missingId;
      }

      id = R.id.rgAccountType;
      RadioGroup rgAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rgAccountType == null) {
        break missingId;
      }

      return new DialogManageAccountBinding((LinearLayout) rootView, btnCancel, btnSaveAccount,
          etAccountName, etAccountNumber, etNewWithdrawPassword, rbAccEasypaisa, rbAccJazzcash,
          rgAccountType);
    }
    // Turns the integer ID into its resource name so the exception text is readable; this runs
    // only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
