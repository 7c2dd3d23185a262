/*
 * Connects the withdrawal screen's layout to typed references for its 22 named views plus the
 * root: amount and password fields, withdraw and account buttons, account option rows, a progress
 * bar, a paged history list with its controls, and an embedded toolbar. inflate creates the tree
 * from R.layout.activity_withdraw and passes it to bind, which resolves every id in a fixed order.
 * A holder is returned only if all of them are present. The toolbar is held as an
 * IncludeToolbarBinding built from the found view rather than as a raw view.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fennovel.app.R;

/**
 * Each instance is built only by bind through the private constructor, and every field is final,
 * so a holder always refers to one inflated tree.
 */
public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnHistoryNext;

  @NonNull
  public final MaterialButton btnHistoryPrev;

  @NonNull
  public final MaterialButton btnManageAccount;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etWithdrawPassword;

  /**
   * Declared and looked up as a TextView, so only TextView members are reachable through this
   * field.
   */
  @NonNull
  public final TextView ivAccountChevron;

  @NonNull
  public final LinearLayout layoutAccountOptions;

  @NonNull
  public final LinearLayout layoutAccountSelector;

  @NonNull
  public final LinearLayout layoutHistoryPagination;

  @NonNull
  public final LinearLayout layoutOptionEasypaisa;

  @NonNull
  public final LinearLayout layoutOptionJazzcash;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvWithdrawHistory;

  /**
   * Holds the included toolbar layout as its own binding instead of a raw View. It is built in
   * bind from the view found under R.id.toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvHistoryPage;

  @NonNull
  public final TextView tvOptionEasyAccount;

  @NonNull
  public final TextView tvOptionJazzAccount;

  @NonNull
  public final TextView tvSelectedAccountDetail;

  @NonNull
  public final TextView tvSelectedAccountTitle;

  @NonNull
  public final TextView tvWithdrawBalance;

  /**
   * Only stores references; all lookups and null checks happen in bind before this runs.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnHistoryNext, @NonNull MaterialButton btnHistoryPrev,
      @NonNull MaterialButton btnManageAccount, @NonNull MaterialButton btnWithdraw,
      @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etWithdrawPassword,
      @NonNull TextView ivAccountChevron, @NonNull LinearLayout layoutAccountOptions,
      @NonNull LinearLayout layoutAccountSelector, @NonNull LinearLayout layoutHistoryPagination,
      @NonNull LinearLayout layoutOptionEasypaisa, @NonNull LinearLayout layoutOptionJazzcash,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvWithdrawHistory,
      @NonNull IncludeToolbarBinding toolbar, @NonNull TextView tvHistoryEmpty,
      @NonNull TextView tvHistoryPage, @NonNull TextView tvOptionEasyAccount,
      @NonNull TextView tvOptionJazzAccount, @NonNull TextView tvSelectedAccountDetail,
      @NonNull TextView tvSelectedAccountTitle, @NonNull TextView tvWithdrawBalance) {
    this.rootView = rootView;
    this.btnHistoryNext = btnHistoryNext;
    this.btnHistoryPrev = btnHistoryPrev;
    this.btnManageAccount = btnManageAccount;
    this.btnWithdraw = btnWithdraw;
    this.etAmount = etAmount;
    this.etWithdrawPassword = etWithdrawPassword;
    this.ivAccountChevron = ivAccountChevron;
    this.layoutAccountOptions = layoutAccountOptions;
    this.layoutAccountSelector = layoutAccountSelector;
    this.layoutHistoryPagination = layoutHistoryPagination;
    this.layoutOptionEasypaisa = layoutOptionEasypaisa;
    this.layoutOptionJazzcash = layoutOptionJazzcash;
    this.progress = progress;
    this.rvWithdrawHistory = rvWithdrawHistory;
    this.toolbar = toolbar;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvHistoryPage = tvHistoryPage;
    this.tvOptionEasyAccount = tvOptionEasyAccount;
    this.tvOptionJazzAccount = tvOptionJazzAccount;
    this.tvSelectedAccountDetail = tvSelectedAccountDetail;
    this.tvSelectedAccountTitle = tvSelectedAccountTitle;
    this.tvWithdrawBalance = tvWithdrawBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from it without attaching. The add below happens only when requested, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the failing view. For example, if
    // btnHistoryNext and btnHistoryPrev are found but btnManageAccount is not, id still equals
    // R.id.btnManageAccount at the throw below. The message names that view even if later ones are
    // missing too.
    missingId: {
      id = R.id.btnHistoryNext;
      MaterialButton btnHistoryNext = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryNext == null) {
        break missingId;
      }

      id = R.id.btnHistoryPrev;
      MaterialButton btnHistoryPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnHistoryPrev == null) {
        break missingId;
      }

      id = R.id.btnManageAccount;
      MaterialButton btnManageAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnManageAccount == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etWithdrawPassword;
      TextInputEditText etWithdrawPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWithdrawPassword == null) {
        break missingId;
      }

      id = R.id.ivAccountChevron;
      TextView ivAccountChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountChevron == null) {
        break missingId;
      }

      id = R.id.layoutAccountOptions;
      LinearLayout layoutAccountOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountOptions == null) {
        break missingId;
      }

      id = R.id.layoutAccountSelector;
      LinearLayout layoutAccountSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountSelector == null) {
        break missingId;
      }

      id = R.id.layoutHistoryPagination;
      LinearLayout layoutHistoryPagination = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryPagination == null) {
        break missingId;
      }

      id = R.id.layoutOptionEasypaisa;
      LinearLayout layoutOptionEasypaisa = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionEasypaisa == null) {
        break missingId;
      }

      id = R.id.layoutOptionJazzcash;
      LinearLayout layoutOptionJazzcash = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptionJazzcash == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvWithdrawHistory;
      RecyclerView rvWithdrawHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvWithdrawHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is the root of an included layout. A null here is
      // reported like any other missing id.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Hands the toolbar's own view checks to IncludeToolbarBinding.bind, which runs before the
      // remaining lookups. Anything it throws propagates out of this method unchanged.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.tvHistoryEmpty;
      TextView tvHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tvHistoryPage;
      TextView tvHistoryPage = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryPage == null) {
        break missingId;
      }

      id = R.id.tvOptionEasyAccount;
      TextView tvOptionEasyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionEasyAccount == null) {
        break missingId;
      }

      id = R.id.tvOptionJazzAccount;
      TextView tvOptionJazzAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionJazzAccount == null) {
        break missingId;
      }

      id = R.id.tvSelectedAccountDetail;
      TextView tvSelectedAccountDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAccountDetail == null) {
        break missingId;
      }

      id = R.id.tvSelectedAccountTitle;
      TextView tvSelectedAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvWithdrawBalance;
      TextView tvWithdrawBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawBalance == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the layout's root is not a LinearLayout. This is
      // reached only after all 22 lookups succeed.
      return new ActivityWithdrawBinding((LinearLayout) rootView, btnHistoryNext, btnHistoryPrev,
          btnManageAccount, btnWithdraw, etAmount, etWithdrawPassword, ivAccountChevron,
          layoutAccountOptions, layoutAccountSelector, layoutHistoryPagination,
          layoutOptionEasypaisa, layoutOptionJazzcash, progress, rvWithdrawHistory, binding_toolbar,
          tvHistoryEmpty, tvHistoryPage, tvOptionEasyAccount, tvOptionJazzAccount,
          tvSelectedAccountDetail, tvSelectedAccountTitle, tvWithdrawBalance);
    }
    // Reached only through a break. getResourceName converts the numeric id into its
    // package:type/name form, so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
