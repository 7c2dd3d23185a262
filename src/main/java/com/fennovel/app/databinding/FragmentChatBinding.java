/*
 * Binds the chat fragment layout, holding a send button, a message input, the input row, a
 * RecyclerView and an empty-state text view. A fragment can inflate it with a container, since the
 * three-argument inflate attaches only on request. bind resolves all five views, or throws with
 * the first missing ID, before it exposes any of them.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennovel.app.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is typed LinearLayout because bind casts the supplied root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout layoutChatInput;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvChatEmpty;

  /**
   * Private and free of logic: every reference comes from bind, which has already checked each one
   * for null.
   */
  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSend,
      @NonNull EditText etMessage, @NonNull LinearLayout layoutChatInput,
      @NonNull RecyclerView rvChat, @NonNull TextView tvChatEmpty) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.layoutChatInput = layoutChatInput;
    this.rvChat = rvChat;
    this.tvChatEmpty = tvChatEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater always gets false so that root is the fragment layout itself; with a parent
    // and attachToParent true, the root is attached right after inflation. A fragment that passes
    // its own container with false gets the root back detached, ready to return from onCreateView.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // The five checks run in a fixed order, and the first null breaks out, so later IDs are never
    // searched.
    missingId: {
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.layoutChatInput;
      LinearLayout layoutChatInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatInput == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tvChatEmpty;
      TextView tvChatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvChatEmpty == null) {
        break missingId;
      }

      return new FragmentChatBinding((LinearLayout) rootView, btnSend, etMessage, layoutChatInput,
          rvChat, tvChatEmpty);
    }
    // Builds the error text from the resource name of the failing ID, so a missing tvChatEmpty is
    // reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
