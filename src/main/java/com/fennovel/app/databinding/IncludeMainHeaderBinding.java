/*
 * Exposes the main header layout's title, subtitle, notification badge and buttons as typed
 * fields. inflate builds it from R.layout.include_main_header and calls bind, and bind can also be
 * applied directly to a header already placed inside another layout. bind looks up five children
 * by id, takes headerRoot from the root itself, and throws NullPointerException naming the first
 * missing id.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class IncludeMainHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnHeaderAction;

  @NonNull
  public final FrameLayout btnNotifications;

  /**
   * Same object as rootView: bind fills it by casting the root instead of looking it up, so
   * headerRoot and getRoot() always match.
   */
  @NonNull
  public final LinearLayout headerRoot;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvNotificationBadge;

  private IncludeMainHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnHeaderAction, @NonNull FrameLayout btnNotifications,
      @NonNull LinearLayout headerRoot, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvNotificationBadge) {
    this.rootView = rootView;
    this.btnHeaderAction = btnHeaderAction;
    this.btnNotifications = btnNotifications;
    this.headerRoot = headerRoot;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvNotificationBadge = tvNotificationBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the header's LinearLayout rather than parent;
    // attaching, when asked, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is set before its lookup, so a break leaves the id of the view that was not found;
    // for example, a missing tvHeaderTitle reports R.id.tvHeaderTitle, and tvNotificationBadge is
    // never searched.
    missingId: {
      id = R.id.btnHeaderAction;
      MaterialButton btnHeaderAction = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderAction == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      FrameLayout btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      // No id is assigned here; a root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      LinearLayout headerRoot = (LinearLayout) rootView;

      id = R.id.tvHeaderSubtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationBadge;
      TextView tvNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationBadge == null) {
        break missingId;
      }

      return new IncludeMainHeaderBinding((LinearLayout) rootView, btnHeaderAction, btnNotifications,
          headerRoot, tvHeaderSubtitle, tvHeaderTitle, tvNotificationBadge);
    }
    // Only the break paths reach this point; the message names the missing id in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
