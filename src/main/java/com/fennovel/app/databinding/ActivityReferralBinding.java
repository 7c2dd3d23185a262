/*
 * Inflates the activity_referral layout, or wraps one already inflated, and holds typed references
 * to its twenty views. These are three buttons, a pagination layout, three recycler lists, an
 * included toolbar and twelve text views. Both inflate overloads end in bind, which resolves each
 * child by id in a fixed order and wraps the toolbar's root in IncludeToolbarBinding. It calls the
 * private constructor only after all twenty lookups succeed. Every field is final and per
 * instance, so each bind call does its own lookups on the root it is given. A missing child makes
 * bind throw a NullPointerException naming the first absent id in lookup order.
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

public final class ActivityReferralBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCopyLink;

  @NonNull
  public final MaterialButton btnReferralNext;

  @NonNull
  public final MaterialButton btnReferralPrev;

  /**
   * Container for the previous and next buttons and the page text; it is held as its own field so
   * it can be reached directly alongside them.
   */
  @NonNull
  public final LinearLayout layoutReferralPagination;

  /**
   * The three RecyclerView fields share a type, so each is told apart only by the id bind used to
   * find it.
   */
  @NonNull
  public final RecyclerView rvEarnings;

  @NonNull
  public final RecyclerView rvMilestones;

  @NonNull
  public final RecyclerView rvReferrals;

  /**
   * Binding for the included toolbar layout rather than a raw view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * The twelve TextView fields that follow are all looked up by id under the root, each with its
   * own null check in bind.
   */
  @NonNull
  public final TextView tvActiveReferrals;

  @NonNull
  public final TextView tvFirstDepositBonus;

  @NonNull
  public final TextView tvInactiveReferrals;

  @NonNull
  public final TextView tvLifetimePercent;

  @NonNull
  public final TextView tvMilestonesHeader;

  @NonNull
  public final TextView tvMilestonesSub;

  @NonNull
  public final TextView tvNoEarnings;

  @NonNull
  public final TextView tvNoReferrals;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvReferralLink;

  @NonNull
  public final TextView tvReferralPage;

  @NonNull
  public final TextView tvTotalIncome;

  /**
   * Takes the root plus twenty views positionally. Because twelve parameters are TextViews,
   * swapping two arguments would compile and silently bind the wrong view to a field, so the call
   * in bind must keep this order.
   */
  private ActivityReferralBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnCopyLink,
      @NonNull MaterialButton btnReferralNext, @NonNull MaterialButton btnReferralPrev,
      @NonNull LinearLayout layoutReferralPagination, @NonNull RecyclerView rvEarnings,
      @NonNull RecyclerView rvMilestones, @NonNull RecyclerView rvReferrals,
      @NonNull IncludeToolbarBinding toolbar, @NonNull TextView tvActiveReferrals,
      @NonNull TextView tvFirstDepositBonus, @NonNull TextView tvInactiveReferrals,
      @NonNull TextView tvLifetimePercent, @NonNull TextView tvMilestonesHeader,
      @NonNull TextView tvMilestonesSub, @NonNull TextView tvNoEarnings,
      @NonNull TextView tvNoReferrals, @NonNull TextView tvReferralCode,
      @NonNull TextView tvReferralLink, @NonNull TextView tvReferralPage,
      @NonNull TextView tvTotalIncome) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.btnReferralNext = btnReferralNext;
    this.btnReferralPrev = btnReferralPrev;
    this.layoutReferralPagination = layoutReferralPagination;
    this.rvEarnings = rvEarnings;
    this.rvMilestones = rvMilestones;
    this.rvReferrals = rvReferrals;
    this.toolbar = toolbar;
    this.tvActiveReferrals = tvActiveReferrals;
    this.tvFirstDepositBonus = tvFirstDepositBonus;
    this.tvInactiveReferrals = tvInactiveReferrals;
    this.tvLifetimePercent = tvLifetimePercent;
    this.tvMilestonesHeader = tvMilestonesHeader;
    this.tvMilestonesSub = tvMilestonesSub;
    this.tvNoEarnings = tvNoEarnings;
    this.tvNoReferrals = tvNoReferrals;
    this.tvReferralCode = tvReferralCode;
    this.tvReferralLink = tvReferralLink;
    this.tvReferralPage = tvReferralPage;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the parent only supplies layout params and bind
    // gets the layout root. attachToParent true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    // With several views missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.btnCopyLink;
      MaterialButton btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btnReferralNext;
      MaterialButton btnReferralNext = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralNext == null) {
        break missingId;
      }

      id = R.id.btnReferralPrev;
      MaterialButton btnReferralPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralPrev == null) {
        break missingId;
      }

      id = R.id.layoutReferralPagination;
      LinearLayout layoutReferralPagination = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralPagination == null) {
        break missingId;
      }

      id = R.id.rvEarnings;
      RecyclerView rvEarnings = ViewBindings.findChildViewById(rootView, id);
      if (rvEarnings == null) {
        break missingId;
      }

      id = R.id.rvMilestones;
      RecyclerView rvMilestones = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestones == null) {
        break missingId;
      }

      id = R.id.rvReferrals;
      RecyclerView rvReferrals = ViewBindings.findChildViewById(rootView, id);
      if (rvReferrals == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and wrapped just below, once it is known to be
      // non-null.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // Text views are checked in the same order as the fields; a missing tvActiveReferrals is
      // reported before any later text view.
      id = R.id.tvActiveReferrals;
      TextView tvActiveReferrals = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveReferrals == null) {
        break missingId;
      }

      id = R.id.tvFirstDepositBonus;
      TextView tvFirstDepositBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDepositBonus == null) {
        break missingId;
      }

      id = R.id.tvInactiveReferrals;
      TextView tvInactiveReferrals = ViewBindings.findChildViewById(rootView, id);
      if (tvInactiveReferrals == null) {
        break missingId;
      }

      id = R.id.tvLifetimePercent;
      TextView tvLifetimePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetimePercent == null) {
        break missingId;
      }

      id = R.id.tvMilestonesHeader;
      TextView tvMilestonesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestonesHeader == null) {
        break missingId;
      }

      id = R.id.tvMilestonesSub;
      TextView tvMilestonesSub = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestonesSub == null) {
        break missingId;
      }

      id = R.id.tvNoEarnings;
      TextView tvNoEarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEarnings == null) {
        break missingId;
      }

      id = R.id.tvNoReferrals;
      TextView tvNoReferrals = ViewBindings.findChildViewById(rootView, id);
      if (tvNoReferrals == null) {
        break missingId;
      }

      id = R.id.tvReferralCode;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      id = R.id.tvReferralLink;
      TextView tvReferralLink = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralLink == null) {
        break missingId;
      }

      id = R.id.tvReferralPage;
      TextView tvReferralPage = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralPage == null) {
        break missingId;
      }

      id = R.id.tvTotalIncome;
      TextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // Argument order here mirrors the constructor exactly; with twenty same-typed neighbours the
      // compiler cannot catch a swap. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityReferralBinding((LinearLayout) rootView, btnCopyLink, btnReferralNext,
          btnReferralPrev, layoutReferralPagination, rvEarnings, rvMilestones, rvReferrals,
          binding_toolbar, tvActiveReferrals, tvFirstDepositBonus, tvInactiveReferrals,
          tvLifetimePercent, tvMilestonesHeader, tvMilestonesSub, tvNoEarnings, tvNoReferrals,
          tvReferralCode, tvReferralLink, tvReferralPage, tvTotalIncome);
    }
    // Turns the numeric id into a resource name, such as com.fennovel.app:id/tvReferralCode, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
