/*
 * Caches the views of one item_chat row: the message container plus the sender, message and time
 * labels under a FrameLayout root. inflate produces the row and hands it to bind, which resolves
 * the four children in the order container, message, sender, time. A missing child makes bind
 * throw, so an instance never holds a null view.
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

import com.fennovel.app.R;

/** Binding for item_chat; the message container sits directly in the FrameLayout root. */
public final class ItemChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  private ItemChatBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout messageContainer,
      @NonNull TextView tvMessage, @NonNull TextView tvSender, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.messageContainer = messageContainer;
    this.tvMessage = tvMessage;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attaching happens on the next
    // lines, so a caller that manages its own children can pass false and add the row itself.
    View root = inflater.inflate(R.layout.item_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the constructor and lands on the error path with id
    // set to the last searched id; tvSender missing means id equals R.id.tvSender.
    missingId: {
      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout; any other root type makes this throw ClassCastException
      // rather than the missing-view error.
      return new ItemChatBinding((FrameLayout) rootView, messageContainer, tvMessage, tvSender,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
