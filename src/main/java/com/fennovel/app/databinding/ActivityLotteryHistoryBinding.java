/*
 * Inflates the activity_lottery_history layout, or wraps one already inflated. It holds typed
 * references to a tickets list, two text views, an included toolbar, and a pagination layout with
 * two buttons. bind resolves each child by id in the order the fields are declared and wraps the
 * toolbar's root view in IncludeToolbarBinding. It calls the private constructor only after every
 * lookup succeeds. A missing child makes bind throw a NullPointerException with that view's
 * resource name, and the lookups after it are skipped.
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

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class ActivityLotteryHistoryBinding implements ViewBinding {
  /**
   * Root LinearLayout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnHistoryNext;

  @NonNull
  public final MaterialButton btnHistoryPrev;

  @NonNull
  public final LinearLayout layoutHistoryPagination;

  @NonNull
  public final RecyclerView rvTickets;

  /**
   * Nested binding for the included toolbar layout, giving typed access to its children.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvHistoryEmpty;

  @NonNull
  public final TextView tvHistoryPage;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ActivityLotteryHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnHistoryNext, @NonNull MaterialButton btnHistoryPrev,
      @NonNull LinearLayout layoutHistoryPagination, @NonNull RecyclerView rvTickets,
      @NonNull IncludeToolbarBinding toolbar, @NonNull TextView tvHistoryEmpty,
      @NonNull TextView tvHistoryPage) {
    this.rootView = rootView;
    this.btnHistoryNext = btnHistoryNext;
    this.btnHistoryPrev = btnHistoryPrev;
    this.layoutHistoryPagination = layoutHistoryPagination;
    this.rvTickets = rvTickets;
    this.toolbar = toolbar;
    this.tvHistoryEmpty = tvHistoryEmpty;
    this.tvHistoryPage = tvHistoryPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLotteryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the parent only supplies layout params and bind
    // receives the layout root. With attachToParent true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_lottery_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLotteryHistoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Setting id before each lookup means a break leaves id pointing at the first view not found.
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

      id = R.id.layoutHistoryPagination;
      LinearLayout layoutHistoryPagination = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryPagination == null) {
        break missingId;
      }

      id = R.id.rvTickets;
      RecyclerView rvTickets = ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because its contents belong to the included layout; the wrapper
      // built below gives typed access to them.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityLotteryHistoryBinding((LinearLayout) rootView, btnHistoryNext,
          btnHistoryPrev, layoutHistoryPagination, rvTickets, binding_toolbar, tvHistoryEmpty,
          tvHistoryPage);
    }
    // A missing rvTickets, for example, yields com.fennovel.app:id/rvTickets in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
