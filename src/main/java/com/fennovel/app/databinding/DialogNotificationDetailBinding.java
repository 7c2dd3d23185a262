/*
 * Binds the notification detail dialog layout, which holds a close button and four text views. The
 * inflate overloads inflate the layout detached and attach it to a parent only on request, then
 * delegate to bind. bind checks that every required ID exists under the root before it builds the
 * binding, and throws with the missing view's resource name otherwise.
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

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class DialogNotificationDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the four text views and the close button are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDetailClose;

  @NonNull
  public final TextView tvDetailIcon;

  @NonNull
  public final TextView tvDetailMessage;

  @NonNull
  public final TextView tvDetailTime;

  @NonNull
  public final TextView tvDetailTitle;

  /**
   * Only reachable from bind once all five lookups have succeeded.
   */
  private DialogNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnDetailClose, @NonNull TextView tvDetailIcon,
      @NonNull TextView tvDetailMessage, @NonNull TextView tvDetailTime,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.btnDetailClose = btnDetailClose;
    this.tvDetailIcon = tvDetailIcon;
    this.tvDetailMessage = tvDetailMessage;
    this.tvDetailTime = tvDetailTime;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled by hand, not by LayoutInflater, so root is always the layout's
    // own root view and can be passed to bind.
    View root = inflater.inflate(R.layout.dialog_notification_detail, parent, false);
    // Needs a non-null parent whenever attachToParent is true; the no-parent overload always
    // passes false and so avoids this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDetailClose;
      MaterialButton btnDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailClose == null) {
        break missingId;
      }

      id = R.id.tvDetailIcon;
      TextView tvDetailIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailIcon == null) {
        break missingId;
      }

      id = R.id.tvDetailMessage;
      TextView tvDetailMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMessage == null) {
        break missingId;
      }

      id = R.id.tvDetailTime;
      TextView tvDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      return new DialogNotificationDetailBinding((LinearLayout) rootView, btnDetailClose,
          tvDetailIcon, tvDetailMessage, tvDetailTime, tvDetailTitle);
    }
    // Only a break reaches this; id still holds the ID of the lookup that failed, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
