/*
 * Wraps one inflated item_activity row and exposes its four text views as final fields, so a list
 * can fill a row without repeated id lookups. Rows come from inflate, which inflates and then
 * calls bind, or from bind on an existing view. bind verifies the children in the fixed order
 * icon, type, message, time and builds no instance if any is absent.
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

/** Binding for item_activity, one row of the dashboard activity feed. */
public final class ItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActivityIcon;

  @NonNull
  public final TextView tvActivityType;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  private ItemActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvActivityIcon,
      @NonNull TextView tvActivityType, @NonNull TextView tvMessage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvActivityIcon = tvActivityIcon;
    this.tvActivityType = tvActivityType;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does it afterwards, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break out of this block leaves the absent child's
    // id; with tvMessage missing, icon and type pass and the exception names R.id.tvMessage.
    missingId: {
      id = R.id.tvActivityIcon;
      TextView tvActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityIcon == null) {
        break missingId;
      }

      id = R.id.tvActivityType;
      TextView tvActivityType = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityType == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemActivityBinding((LinearLayout) rootView, tvActivityIcon, tvActivityType,
          tvMessage, tvTime);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
