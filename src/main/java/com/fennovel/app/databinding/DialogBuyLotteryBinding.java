/*
 * Binds the view tree of the lottery purchase dialog layout and exposes its sixteen required child
 * views as typed final fields. Callers reach it through either inflate overload, which inflates
 * the layout and passes the root to bind, or by calling bind on a tree that is already inflated.
 * bind looks each view up in a fixed order. It either builds the instance from all of them or
 * throws an exception naming the first one it cannot find, so a constructed binding never holds a
 * null field.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class DialogBuyLotteryBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it stays private and is reached only through getRoot, which
   * returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final LinearLayout optionEasypaisa;

  @NonNull
  public final LinearLayout optionJazzcash;

  @NonNull
  public final LinearLayout optionWithdraw;

  @NonNull
  public final LinearLayout paymentOptions;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RadioButton rbEasypaisa;

  @NonNull
  public final RadioButton rbJazzcash;

  @NonNull
  public final RadioButton rbWithdrawBalance;

  @NonNull
  public final TextView tvDrawNumber;

  @NonNull
  public final TextView tvPackageDetail;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTicketQty;

  @NonNull
  public final TextView tvWithdrawHint;

  /**
   * Private, so bind is the only place an instance is created, and it calls this only after every
   * lookup succeeded; the constructor just stores the references it is given.
   */
  private DialogBuyLotteryBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnPay, @NonNull LinearLayout optionEasypaisa,
      @NonNull LinearLayout optionJazzcash, @NonNull LinearLayout optionWithdraw,
      @NonNull LinearLayout paymentOptions, @NonNull ProgressBar progress,
      @NonNull RadioButton rbEasypaisa, @NonNull RadioButton rbJazzcash,
      @NonNull RadioButton rbWithdrawBalance, @NonNull TextView tvDrawNumber,
      @NonNull TextView tvPackageDetail, @NonNull TextView tvPackageName, @NonNull TextView tvPrice,
      @NonNull TextView tvTicketQty, @NonNull TextView tvWithdrawHint) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.optionEasypaisa = optionEasypaisa;
    this.optionJazzcash = optionJazzcash;
    this.optionWithdraw = optionWithdraw;
    this.paymentOptions = paymentOptions;
    this.progress = progress;
    this.rbEasypaisa = rbEasypaisa;
    this.rbJazzcash = rbJazzcash;
    this.rbWithdrawBalance = rbWithdrawBalance;
    this.tvDrawNumber = tvDrawNumber;
    this.tvPackageDetail = tvPackageDetail;
    this.tvPackageName = tvPackageName;
    this.tvPrice = tvPrice;
    this.tvTicketQty = tvTicketQty;
    this.tvWithdrawHint = tvWithdrawHint;
  }

  /**
   * Returns the FrameLayout the binding was built from; every public view field lives beneath it,
   * so this is the view to attach or display.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload without a parent: the layout is inflated detached, so the root element's layout
   * params have no parent to resolve against and the caller must attach the returned root itself.
   */
  @NonNull
  public static DialogBuyLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that the returned View is the layout root itself; with true,
    // LayoutInflater would return the parent and bind would search the wrong tree. parent is still
    // passed so the root gets layout params generated for it.
    View root = inflater.inflate(R.layout.dialog_buy_lottery, parent, false);
    // If attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated from dialog_buy_lottery; rootView must be a FrameLayout, or the cast
   * in the return throws a ClassCastException.
   */
  @NonNull
  public static DialogBuyLotteryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks to the error path below, and
    // only passing all sixteen checks reaches the return.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.optionEasypaisa;
      LinearLayout optionEasypaisa = ViewBindings.findChildViewById(rootView, id);
      if (optionEasypaisa == null) {
        break missingId;
      }

      id = R.id.optionJazzcash;
      LinearLayout optionJazzcash = ViewBindings.findChildViewById(rootView, id);
      if (optionJazzcash == null) {
        break missingId;
      }

      id = R.id.optionWithdraw;
      LinearLayout optionWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (optionWithdraw == null) {
        break missingId;
      }

      id = R.id.paymentOptions;
      LinearLayout paymentOptions = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptions == null) {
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

      id = R.id.rbWithdrawBalance;
      RadioButton rbWithdrawBalance = ViewBindings.findChildViewById(rootView, id);
      if (rbWithdrawBalance == null) {
        break missingId;
      }

      id = R.id.tvDrawNumber;
      TextView tvDrawNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawNumber == null) {
        break missingId;
      }

      id = R.id.tvPackageDetail;
      TextView tvPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDetail == null) {
        break missingId;
      }

      id = R.id.tvPackageName;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTicketQty;
      TextView tvTicketQty = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketQty == null) {
        break missingId;
      }

      id = R.id.tvWithdrawHint;
      TextView tvWithdrawHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawHint == null) {
        break missingId;
      }

      return new DialogBuyLotteryBinding((FrameLayout) rootView, btnCancel, btnPay,
          optionEasypaisa, optionJazzcash, optionWithdraw, paymentOptions, progress, rbEasypaisa,
          rbJazzcash, rbWithdrawBalance, tvDrawNumber, tvPackageDetail, tvPackageName, tvPrice,
          tvTicketQty, tvWithdrawHint);
    }
    // Reached only by a break. For example, if btnCancel and btnPay are found but optionEasypaisa
    // is not, id still holds R.id.optionEasypaisa, so the message names that view in
    // package:type/entry form and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
