/*
 * Wraps the wallet layout's two buttons and balance TextView in final fields under a ScrollView
 * root. inflate turns R.layout.fragment_wallet into a view tree and hands it to bind; bind fetches
 * the three children in order and either builds the binding or throws NullPointerException naming
 * the first absent id.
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
import com.fennovel.app.R;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnReferral;

  @NonNull
  public final MaterialButton btnWithdraw;

  @NonNull
  public final TextView tvWithdrawBalance;

  private FragmentWalletBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnReferral,
      @NonNull MaterialButton btnWithdraw, @NonNull TextView tvWithdrawBalance) {
    this.rootView = rootView;
    this.btnReferral = btnReferral;
    this.btnWithdraw = btnWithdraw;
    this.tvWithdrawBalance = tvWithdrawBalance;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root pointing at the ScrollView
    // that bind casts; a true attachToParent also needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If btnReferral is present and btnWithdraw is not, the break leaves id at R.id.btnWithdraw
    // and tvWithdrawBalance is never looked up.
    missingId: {
      id = R.id.btnReferral;
      MaterialButton btnReferral = ViewBindings.findChildViewById(rootView, id);
      if (btnReferral == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      MaterialButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.tvWithdrawBalance;
      TextView tvWithdrawBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawBalance == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException for any other root type, even after all
      // three children were found.
      return new FragmentWalletBinding((ScrollView) rootView, btnReferral, btnWithdraw,
          tvWithdrawBalance);
    }
    // Converts the saved id to its resource name, so the exception identifies which layout child
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
