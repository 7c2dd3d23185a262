/*
 * Binds one item_lottery_ticket row to five TextView fields covering draw info, draw number, prize
 * info, status and ticket number. inflate builds the view tree and always finishes through bind,
 * which is also the entry point for a view inflated elsewhere. bind looks the children up in
 * alphabetical id order and throws as soon as one is absent, so every field of a returned binding
 * refers to a real view.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennovel.app.R;

/** Binding for item_lottery_ticket, one ticket in the lottery history. */
public final class ItemLotteryTicketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDrawInfo;

  @NonNull
  public final TextView tvDrawNumber;

  @NonNull
  public final TextView tvPrizeInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTicketNumber;

  private ItemLotteryTicketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDrawInfo,
      @NonNull TextView tvDrawNumber, @NonNull TextView tvPrizeInfo, @NonNull TextView tvStatus,
      @NonNull TextView tvTicketNumber) {
    this.rootView = rootView;
    this.tvDrawInfo = tvDrawInfo;
    this.tvDrawNumber = tvDrawNumber;
    this.tvPrizeInfo = tvPrizeInfo;
    this.tvStatus = tvStatus;
    this.tvTicketNumber = tvTicketNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lottery_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryTicketBinding bind(@NonNull View rootView) {
    // Holds the id of the child being checked; because it is set before each lookup, the error
    // path below can report exactly which view was missing, for example R.id.tvStatus when the
    // first three labels are found but the status label is not.
    int id;
    missingId: {
      id = R.id.tvDrawInfo;
      TextView tvDrawInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawInfo == null) {
        break missingId;
      }

      id = R.id.tvDrawNumber;
      TextView tvDrawNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawNumber == null) {
        break missingId;
      }

      id = R.id.tvPrizeInfo;
      TextView tvPrizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPrizeInfo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTicketNumber;
      TextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketNumber == null) {
        break missingId;
      }

      return new ItemLotteryTicketBinding((LinearLayout) rootView, tvDrawInfo, tvDrawNumber,
          tvPrizeInfo, tvStatus, tvTicketNumber);
    }
    // Reached only through a break; the resource name makes the message readable, such as one
    // ending in tvTicketNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
