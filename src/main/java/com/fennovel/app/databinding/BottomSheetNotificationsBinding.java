/*
 * Maps the notifications bottom sheet layout onto typed references for its mark-all-read button,
 * loading indicator, list, empty-state text and subtitle. inflate builds
 * R.layout.bottom_sheet_notifications and passes the root to bind. bind checks the five ids in
 * declaration order and fails with a NullPointerException naming the first absent one.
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
import com.fennovel.app.R;

/**
 * Construction goes only through bind, so a holder exists only when all five child views were
 * found and the root is a LinearLayout.
 */
public final class BottomSheetNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMarkAllRead;

  @NonNull
  public final ProgressBar progressNotif;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvNotifEmpty;

  @NonNull
  public final TextView tvNotifSheetSubtitle;

  private BottomSheetNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMarkAllRead, @NonNull ProgressBar progressNotif,
      @NonNull RecyclerView rvNotifications, @NonNull TextView tvNotifEmpty,
      @NonNull TextView tvNotifSheetSubtitle) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.progressNotif = progressNotif;
    this.rvNotifications = rvNotifications;
    this.tvNotifEmpty = tvNotifEmpty;
    this.tvNotifSheetSubtitle = tvNotifSheetSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false yields correct layout params without
    // attaching. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the failing view's id. For
    // example, with btnMarkAllRead present but progressNotif absent, the message names
    // progressNotif.
    missingId: {
      id = R.id.btnMarkAllRead;
      MaterialButton btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.progressNotif;
      ProgressBar progressNotif = ViewBindings.findChildViewById(rootView, id);
      if (progressNotif == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvNotifEmpty;
      TextView tvNotifEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifEmpty == null) {
        break missingId;
      }

      id = R.id.tvNotifSheetSubtitle;
      TextView tvNotifSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifSheetSubtitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the sheet's root view is not a LinearLayout.
      return new BottomSheetNotificationsBinding((LinearLayout) rootView, btnMarkAllRead,
          progressNotif, rvNotifications, tvNotifEmpty, tvNotifSheetSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
