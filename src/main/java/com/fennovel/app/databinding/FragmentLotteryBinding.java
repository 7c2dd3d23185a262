/*
 * Binds the lottery layout, whose root is a LinearLayout, to typed fields for a RecyclerView and a
 * status TextView. inflate builds the tree from R.layout.fragment_lottery and passes it to bind,
 * and bind checks both children in order, throwing NullPointerException that names the first one
 * absent.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennovel.app.R;

public final class FragmentLotteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPackages;

  @NonNull
  public final TextView tvSaleStatus;

  private FragmentLotteryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPackages, @NonNull TextView tvSaleStatus) {
    this.rootView = rootView;
    this.rvPackages = rvPackages;
    this.tvSaleStatus = tvSaleStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so root stays the layout's
    // own LinearLayout, which bind casts; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLotteryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If rvPackages is found but tvSaleStatus is not, id is left at R.id.tvSaleStatus and that
    // name appears in the exception.
    missingId: {
      id = R.id.rvPackages;
      RecyclerView rvPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvPackages == null) {
        break missingId;
      }

      id = R.id.tvSaleStatus;
      TextView tvSaleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleStatus == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout, even if both
      // children were found.
      return new FragmentLotteryBinding((LinearLayout) rootView, rvPackages, tvSaleStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
