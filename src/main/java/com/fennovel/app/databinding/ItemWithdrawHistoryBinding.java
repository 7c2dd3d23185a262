/*
 * Binds the item_withdraw_history layout, a CardView holding a plain status bar view and five text
 * views for amount, date, method, note and status. Inflation goes through either inflate overload
 * into bind, which collects all six children by id. It then builds the binding only if every one
 * of them was found. Because statusBar is typed as a plain View, any widget with that id satisfies
 * its lookup, while the other five must be TextViews.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennovel.app.R;

public final class ItemWithdrawHistoryBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMethod;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvStatus;

    private ItemWithdrawHistoryBinding(@NonNull CardView rootView,
            @NonNull View statusBar,
            @NonNull TextView tvAmount,
            @NonNull TextView tvDate,
            @NonNull TextView tvMethod,
            @NonNull TextView tvNote,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvMethod = tvMethod;
        this.tvNote = tvNote;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWithdrawHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached card with no parent layout params, for callers that attach it
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWithdrawHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False here lets parent supply layout params without attaching; the following addView
        // does the attaching only on request and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_withdraw_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWithdrawHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups run in the order statusBar, amount, date, method, note, status. Each one
        // assigns id first, so a failure at any step leaves id pointing at that view, and later
        // views go unchecked. For instance, a layout without tvNote throws naming tvNote even if
        // tvStatus is also missing.
        missingId: {
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvMethod;
            TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvMethod == null) {
                break missingId;
            }

            id = R.id.tvNote;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Runs only after all six lookups succeed; the root view must be a CardView for this
            // cast to succeed.
            return new ItemWithdrawHistoryBinding((CardView) rootView, statusBar, tvAmount, tvDate, tvMethod, tvNote, tvStatus);
        }
        // The id left over from the failed step is turned into its resource name so the message
        // identifies the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
