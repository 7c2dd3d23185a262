/*
 * Binds the winners dialog layout: a close button and three winner slot containers, all required.
 * inflate produces the tree and bind resolves the four IDs in turn, returning a binding only when
 * every one is found and otherwise throwing with the first missing name.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class DialogWinnersBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it as a LinearLayout, matching the cast bind applies.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final LinearLayout winnerSlot1;

  @NonNull
  public final LinearLayout winnerSlot2;

  @NonNull
  public final LinearLayout winnerSlot3;

  /**
   * Called from bind alone, after the four lookups have each returned a view.
   */
  private DialogWinnersBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnClose,
      @NonNull LinearLayout winnerSlot1, @NonNull LinearLayout winnerSlot2,
      @NonNull LinearLayout winnerSlot3) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.winnerSlot1 = winnerSlot1;
    this.winnerSlot2 = winnerSlot2;
    this.winnerSlot3 = winnerSlot3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWinnersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWinnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent because false is passed; attaching happens
    // below, and only with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_winners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWinnersBinding bind(@NonNull View rootView) {
    int id;
    // The block ends in a return, so control reaches the code after it only through a break from a
    // failed lookup.
    missingId: {
      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.winnerSlot1;
      LinearLayout winnerSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (winnerSlot1 == null) {
        break missingId;
      }

      id = R.id.winnerSlot2;
      LinearLayout winnerSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (winnerSlot2 == null) {
        break missingId;
      }

      id = R.id.winnerSlot3;
      LinearLayout winnerSlot3 = ViewBindings.findChildViewById(rootView, id);
      if (winnerSlot3 == null) {
        break missingId;
      }

      return new DialogWinnersBinding((LinearLayout) rootView, btnClose, winnerSlot1, winnerSlot2,
          winnerSlot3);
    }
    // id holds the last ID tried; for example, a layout lacking winnerSlot3 passes the first three
    // checks and this names winnerSlot3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
