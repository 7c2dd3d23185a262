/*
 * Binds the announcement dialog layout to its OK button, message text and title text. inflate
 * creates the tree from R.layout.dialog_announcement, and bind resolves the three ids in that
 * order. bind returns a holder only when all three exist and otherwise throws a
 * NullPointerException naming the first missing view.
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

public final class DialogAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAnnouncementOk;

  @NonNull
  public final TextView tvAnnouncementMessage;

  @NonNull
  public final TextView tvAnnouncementTitle;

  private DialogAnnouncementBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAnnouncementOk, @NonNull TextView tvAnnouncementMessage,
      @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.btnAnnouncementOk = btnAnnouncementOk;
    this.tvAnnouncementMessage = tvAnnouncementMessage;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent layout params; the caller
    // decides where getRoot() is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params here. Attaching happens below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so a break lands below with the first missing id. For
    // example, if the button and message exist but tvAnnouncementTitle does not, that title's name
    // appears in the message.
    missingId: {
      id = R.id.btnAnnouncementOk;
      MaterialButton btnAnnouncementOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnouncementOk == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementMessage;
      TextView tvAnnouncementMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementMessage == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogAnnouncementBinding((LinearLayout) rootView, btnAnnouncementOk,
          tvAnnouncementMessage, tvAnnouncementTitle);
    }
    // Reached only via a break; the resource name makes the failure readable instead of showing a
    // bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
