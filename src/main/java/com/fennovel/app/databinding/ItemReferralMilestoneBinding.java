/*
 * Binds one item_referral_milestone row: claim button, progress bar, and icon, title, reward,
 * progress and claimed labels. inflate creates the view and finishes through bind, which can also
 * wrap a view inflated elsewhere. bind checks each required child in a fixed order and throws on
 * the first one missing, so a built instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

/** Binding for item_referral_milestone; the root LinearLayout is also exposed as milestoneRoot. */
public final class ItemReferralMilestoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnClaimMilestone;

  @NonNull
  public final LinearLayout milestoneRoot;

  /**
   * A ProgressBar rather than a TextView; the view with this id must be a ProgressBar or a
   * subclass.
   */
  @NonNull
  public final ProgressBar pbMilestone;

  @NonNull
  public final TextView tvMilestoneClaimed;

  @NonNull
  public final TextView tvMilestoneIcon;

  @NonNull
  public final TextView tvMilestoneProgress;

  @NonNull
  public final TextView tvMilestoneReward;

  @NonNull
  public final TextView tvMilestoneTitle;

  private ItemReferralMilestoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnClaimMilestone, @NonNull LinearLayout milestoneRoot,
      @NonNull ProgressBar pbMilestone, @NonNull TextView tvMilestoneClaimed,
      @NonNull TextView tvMilestoneIcon, @NonNull TextView tvMilestoneProgress,
      @NonNull TextView tvMilestoneReward, @NonNull TextView tvMilestoneTitle) {
    this.rootView = rootView;
    this.btnClaimMilestone = btnClaimMilestone;
    this.milestoneRoot = milestoneRoot;
    this.pbMilestone = pbMilestone;
    this.tvMilestoneClaimed = tvMilestoneClaimed;
    this.tvMilestoneIcon = tvMilestoneIcon;
    this.tvMilestoneProgress = tvMilestoneProgress;
    this.tvMilestoneReward = tvMilestoneReward;
    this.tvMilestoneTitle = tvMilestoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_referral_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralMilestoneBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path can name the missing view; the order
    // is button, progress bar, then the five labels.
    missingId: {
      id = R.id.btnClaimMilestone;
      MaterialButton btnClaimMilestone = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimMilestone == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is reused, and the cast throws
      // ClassCastException if the root is not a LinearLayout, even though the button check has
      // already passed.
      LinearLayout milestoneRoot = (LinearLayout) rootView;

      id = R.id.pbMilestone;
      ProgressBar pbMilestone = ViewBindings.findChildViewById(rootView, id);
      if (pbMilestone == null) {
        break missingId;
      }

      id = R.id.tvMilestoneClaimed;
      TextView tvMilestoneClaimed = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneClaimed == null) {
        break missingId;
      }

      id = R.id.tvMilestoneIcon;
      TextView tvMilestoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneIcon == null) {
        break missingId;
      }

      id = R.id.tvMilestoneProgress;
      TextView tvMilestoneProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneProgress == null) {
        break missingId;
      }

      id = R.id.tvMilestoneReward;
      TextView tvMilestoneReward = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneReward == null) {
        break missingId;
      }

      // Last check; reaching the constructor means all seven looked-up views plus the root were
      // found.
      id = R.id.tvMilestoneTitle;
      TextView tvMilestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMilestoneTitle == null) {
        break missingId;
      }

      return new ItemReferralMilestoneBinding((LinearLayout) rootView, btnClaimMilestone,
          milestoneRoot, pbMilestone, tvMilestoneClaimed, tvMilestoneIcon, tvMilestoneProgress,
          tvMilestoneReward, tvMilestoneTitle);
    }
    // Only reached via break; with pbMilestone absent, id was set to R.id.pbMilestone just before
    // the failed lookup and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
