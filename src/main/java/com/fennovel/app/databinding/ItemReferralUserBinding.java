/*
 * Wraps the item_referral_user layout, a CardView holding four text views, so callers reach those
 * views through typed final fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and hand it to bind. bind either returns a filled instance or throws, naming the
 * first view it could not find. The binding only holds references and sets no text itself.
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

public final class ItemReferralUserBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDeposit;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatus;

    private ItemReferralUserBinding(@NonNull CardView rootView,
            @NonNull TextView tvDate,
            @NonNull TextView tvDeposit,
            @NonNull TextView tvName,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvDeposit = tvDeposit;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReferralUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReferralUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that suit it, while false holds off
        // attaching; the addView below attaches only on request, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_referral_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReferralUserBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so after a break id names the missing view;
        // if tvDate is found but tvDeposit is not, the message names tvDeposit and the last two
        // views are never searched.
        missingId: {
            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvDeposit;
            TextView tvDeposit = ViewBindings.findChildViewById(rootView, id);
            if (tvDeposit == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // The cast needs the layout root to be a CardView; any other root fails here with
            // ClassCastException.
            return new ItemReferralUserBinding((CardView) rootView, tvDate, tvDeposit, tvName, tvStatus);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
