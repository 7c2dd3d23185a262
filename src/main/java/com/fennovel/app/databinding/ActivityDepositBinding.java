/*
 * Inflates the activity_deposit layout, or wraps one already inflated, and holds typed references
 * to its views so callers do not repeat id lookups. Both inflate overloads end in bind. bind
 * resolves every required child by id in a fixed order and builds the instance through the private
 * constructor, so a binding exists only when all seven views were found. The included toolbar is
 * found as a plain view and wrapped in IncludeToolbarBinding. A missing view makes bind throw a
 * NullPointerException naming that view's resource id.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class ActivityDepositBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDeposit;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioButton rbEasypaisa;

  @NonNull
  public final RadioButton rbJazzcash;

  @NonNull
  public final RadioGroup rgMethod;

  @NonNull
  public final RecyclerView rvPackages;

  /**
   * Binding for the included toolbar layout rather than a raw view, so the toolbar's own children
   * are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which checks every argument before calling it.
   */
  private ActivityDepositBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDeposit,
      @NonNull ProgressBar progress, @NonNull RadioButton rbEasypaisa,
      @NonNull RadioButton rbJazzcash, @NonNull RadioGroup rgMethod,
      @NonNull RecyclerView rvPackages, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnDeposit = btnDeposit;
    this.progress = progress;
    this.rbEasypaisa = rbEasypaisa;
    this.rbJazzcash = rbJazzcash;
    this.rgMethod = rgMethod;
    this.rvPackages = rvPackages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent only supplies layout params.
    // attachToParent true requires a non-null parent because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that was not found.
    missingId: {
      id = R.id.btnDeposit;
      MaterialButton btnDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnDeposit == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rbEasypaisa;
      RadioButton rbEasypaisa = ViewBindings.findChildViewById(rootView, id);
      if (rbEasypaisa == null) {
        break missingId;
      }

      id = R.id.rbJazzcash;
      RadioButton rbJazzcash = ViewBindings.findChildViewById(rootView, id);
      if (rbJazzcash == null) {
        break missingId;
      }

      id = R.id.rgMethod;
      RadioGroup rgMethod = ViewBindings.findChildViewById(rootView, id);
      if (rgMethod == null) {
        break missingId;
      }

      id = R.id.rvPackages;
      RecyclerView rvPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvPackages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityDepositBinding((LinearLayout) rootView, btnDeposit, progress,
          rbEasypaisa, rbJazzcash, rgMethod, rvPackages, binding_toolbar);
    }
    // A missing deposit button, for example, gives a name like com.fennovel.app:id/btnDeposit in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
