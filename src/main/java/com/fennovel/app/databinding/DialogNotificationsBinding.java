/*
 * Binds the notifications list dialog layout: a mark-all-read button, a progress bar, a
 * RecyclerView and two text views. Inflating goes through the two-step inflate and then bind path,
 * and bind is also usable alone on a tree that is already inflated. Construction happens only
 * after every view has been found, so each public field is guaranteed non-null for the binding's
 * lifetime.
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

public final class DialogNotificationsBinding implements ViewBinding {
  /**
   * Kept private; callers obtain it with getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMarkAllRead;

  @NonNull
  public final ProgressBar progressNotifications;

  @NonNull
  public final RecyclerView rvNotifications;

  @NonNull
  public final TextView tvNotificationSubtitle;

  @NonNull
  public final TextView tvNotificationsEmpty;

  /**
   * Stores the five looked-up views; it has no logic and depends on bind having already rejected
   * any null.
   */
  private DialogNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMarkAllRead, @NonNull ProgressBar progressNotifications,
      @NonNull RecyclerView rvNotifications, @NonNull TextView tvNotificationSubtitle,
      @NonNull TextView tvNotificationsEmpty) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.progressNotifications = progressNotifications;
    this.rvNotifications = rvNotifications;
    this.tvNotificationSubtitle = tvNotificationSubtitle;
    this.tvNotificationsEmpty = tvNotificationsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching afterwards with addView
    // gives the same tree as inflating attached, but bind still receives the layout root.
    View root = inflater.inflate(R.layout.dialog_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the five lookups either passes or breaks straight to the error path, so at most one
    // missing view is reported per call.
    missingId: {
      id = R.id.btnMarkAllRead;
      MaterialButton btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.progressNotifications;
      ProgressBar progressNotifications = ViewBindings.findChildViewById(rootView, id);
      if (progressNotifications == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.tvNotificationSubtitle;
      TextView tvNotificationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationsEmpty;
      TextView tvNotificationsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsEmpty == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DialogNotificationsBinding((LinearLayout) rootView, btnMarkAllRead,
          progressNotifications, rvNotifications, tvNotificationSubtitle, tvNotificationsEmpty);
    }
    // For example, if rvNotifications is missing, the checks for btnMarkAllRead and
    // progressNotifications have already passed, id equals R.id.rvNotifications, and the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
