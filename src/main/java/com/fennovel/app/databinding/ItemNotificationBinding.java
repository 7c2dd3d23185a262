/*
 * Gives typed access to one item_notification row: icon, title, message and time labels plus the
 * unread-dot view. inflate creates the view and passes it to bind, which checks the five children
 * and throws on the first missing one. layoutNotificationItem needs no lookup, so it can never be
 * the cause of that error.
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

/** Binding for item_notification; the root LinearLayout is also exposed as layoutNotificationItem. */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNotificationItem;

  @NonNull
  public final TextView tvNotifIcon;

  @NonNull
  public final TextView tvNotifMessage;

  @NonNull
  public final TextView tvNotifTime;

  @NonNull
  public final TextView tvNotifTitle;

  /**
   * Typed as plain View, so any view class with this id in the layout can serve as the dot.
   */
  @NonNull
  public final View viewUnreadDot;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNotificationItem, @NonNull TextView tvNotifIcon,
      @NonNull TextView tvNotifMessage, @NonNull TextView tvNotifTime,
      @NonNull TextView tvNotifTitle, @NonNull View viewUnreadDot) {
    this.rootView = rootView;
    this.layoutNotificationItem = layoutNotificationItem;
    this.tvNotifIcon = tvNotifIcon;
    this.tvNotifMessage = tvNotifMessage;
    this.tvNotifTime = tvNotifTime;
    this.tvNotifTitle = tvNotifTitle;
    this.viewUnreadDot = viewUnreadDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the view with addView afterwards and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigned without a null check because it is the root, not a child; the cast throws
      // ClassCastException if the root is not a LinearLayout, before any id is checked.
      LinearLayout layoutNotificationItem = (LinearLayout) rootView;

      // From here id is reassigned ahead of each lookup, so a break carries the failing id; a
      // layout without viewUnreadDot fails last, after all four text views were found.
      id = R.id.tvNotifIcon;
      TextView tvNotifIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifIcon == null) {
        break missingId;
      }

      id = R.id.tvNotifMessage;
      TextView tvNotifMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifMessage == null) {
        break missingId;
      }

      id = R.id.tvNotifTime;
      TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTime == null) {
        break missingId;
      }

      id = R.id.tvNotifTitle;
      TextView tvNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTitle == null) {
        break missingId;
      }

      id = R.id.viewUnreadDot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      return new ItemNotificationBinding((LinearLayout) rootView, layoutNotificationItem,
          tvNotifIcon, tvNotifMessage, tvNotifTime, tvNotifTitle, viewUnreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
