/*
 * Holds typed references to the dashboard layout's cards, list, pager, text views and winners
 * container, so callers reach them without repeated id lookups. A binding comes either from
 * inflate, which builds the tree from R.layout.fragment_dashboard and hands it to bind, or from
 * bind alone on a tree inflated elsewhere. bind resolves each required child by id and builds the
 * object only when all are found; otherwise it throws, naming the first missing id. The root must
 * be a SwipeRefreshLayout, and it is exposed both through getRoot() and the swipeRefresh field.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovel.app.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final CardView cardActiveLottery;

  @NonNull
  public final CardView cardWithdrawBalance;

  @NonNull
  public final RecyclerView rvActivities;

  @NonNull
  public final ViewPager2 sliderPager;

  /**
   * Not looked up by id: bind fills it with the cast root, so it is the same object as rootView
   * and refresh changes through either reference act on one widget.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvDrawTimer;

  @NonNull
  public final TextView tvReferralIncome;

  @NonNull
  public final TextView tvSaleStatus;

  @NonNull
  public final TextView tvTotalLottery;

  @NonNull
  public final TextView tvTotalWinning;

  @NonNull
  public final TextView tvWithdrawBalance;

  @NonNull
  public final LinearLayout winnersContainer;

  private FragmentDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull CardView cardActiveLottery, @NonNull CardView cardWithdrawBalance,
      @NonNull RecyclerView rvActivities, @NonNull ViewPager2 sliderPager,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvDrawTimer,
      @NonNull TextView tvReferralIncome, @NonNull TextView tvSaleStatus,
      @NonNull TextView tvTotalLottery, @NonNull TextView tvTotalWinning,
      @NonNull TextView tvWithdrawBalance, @NonNull LinearLayout winnersContainer) {
    this.rootView = rootView;
    this.cardActiveLottery = cardActiveLottery;
    this.cardWithdrawBalance = cardWithdrawBalance;
    this.rvActivities = rvActivities;
    this.sliderPager = sliderPager;
    this.swipeRefresh = swipeRefresh;
    this.tvDrawTimer = tvDrawTimer;
    this.tvReferralIncome = tvReferralIncome;
    this.tvSaleStatus = tvSaleStatus;
    this.tvTotalLottery = tvTotalLottery;
    this.tvTotalWinning = tvTotalWinning;
    this.tvWithdrawBalance = tvWithdrawBalance;
    this.winnersContainer = winnersContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without parent-generated layout
    // params; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and
    // root is the layout's own SwipeRefreshLayout rather than the parent that an attaching inflate
    // would return; bind needs that root.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the break
    // leaves the block, id still names that view. Example: if both cards are found but
    // rvActivities is not, id holds R.id.rvActivities and the later lookups never run.
    missingId: {
      id = R.id.cardActiveLottery;
      CardView cardActiveLottery = ViewBindings.findChildViewById(rootView, id);
      if (cardActiveLottery == null) {
        break missingId;
      }

      id = R.id.cardWithdrawBalance;
      CardView cardWithdrawBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardWithdrawBalance == null) {
        break missingId;
      }

      id = R.id.rvActivities;
      RecyclerView rvActivities = ViewBindings.findChildViewById(rootView, id);
      if (rvActivities == null) {
        break missingId;
      }

      id = R.id.sliderPager;
      ViewPager2 sliderPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a SwipeRefreshLayout, and it
      // leaves id unchanged because no lookup happens here.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.tvDrawTimer;
      TextView tvDrawTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawTimer == null) {
        break missingId;
      }

      id = R.id.tvReferralIncome;
      TextView tvReferralIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralIncome == null) {
        break missingId;
      }

      id = R.id.tvSaleStatus;
      TextView tvSaleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalLottery;
      TextView tvTotalLottery = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLottery == null) {
        break missingId;
      }

      id = R.id.tvTotalWinning;
      TextView tvTotalWinning = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWinning == null) {
        break missingId;
      }

      id = R.id.tvWithdrawBalance;
      TextView tvWithdrawBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawBalance == null) {
        break missingId;
      }

      id = R.id.winnersContainer;
      LinearLayout winnersContainer = ViewBindings.findChildViewById(rootView, id);
      if (winnersContainer == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view.
      return new FragmentDashboardBinding((SwipeRefreshLayout) rootView, cardActiveLottery,
          cardWithdrawBalance, rvActivities, sliderPager, swipeRefresh, tvDrawTimer,
          tvReferralIncome, tvSaleStatus, tvTotalLottery, tvTotalWinning, tvWithdrawBalance,
          winnersContainer);
    }
    // Only the break paths land here; getResourceName expands the numeric id to its
    // package:type/name form, so the message names the layout child rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
