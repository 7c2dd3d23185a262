/*
 * Binds the item_winner_card layout, whose root is a LinearLayout, to four text views for medal,
 * prize, ticket number and winner name. Callers inflate through one of the two inflate methods, or
 * pass an existing view to bind. bind resolves the children by id and stores them in final fields,
 * so every field is non-null once an instance exists. A missing child stops construction with an
 * exception that names it.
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

public final class ItemWinnerCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvMedal;

    @NonNull
    public final TextView tvPrize;

    @NonNull
    public final TextView tvTicketNumber;

    @NonNull
    public final TextView tvWinnerName;

    private ItemWinnerCardBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvMedal,
            @NonNull TextView tvPrize,
            @NonNull TextView tvTicketNumber,
            @NonNull TextView tvWinnerName) {
        this.rootView = rootView;
        this.tvMedal = tvMedal;
        this.tvPrize = tvPrize;
        this.tvTicketNumber = tvTicketNumber;
        this.tvWinnerName = tvWinnerName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWinnerCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for inflating with no container and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWinnerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching; when attachToParent is true, the
        // view is added explicitly and parent must not be null.
        View root = inflater.inflate(R.layout.item_winner_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWinnerCardBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the throw below. Because id is
        // assigned before each search, the exception names exactly the view that was absent, with
        // the first gap in medal, prize, ticket, name order winning.
        missingId: {
            id = R.id.tvMedal;
            TextView tvMedal = ViewBindings.findChildViewById(rootView, id);
            if (tvMedal == null) {
                break missingId;
            }

            id = R.id.tvPrize;
            TextView tvPrize = ViewBindings.findChildViewById(rootView, id);
            if (tvPrize == null) {
                break missingId;
            }

            id = R.id.tvTicketNumber;
            TextView tvTicketNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketNumber == null) {
                break missingId;
            }

            id = R.id.tvWinnerName;
            TextView tvWinnerName = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerName == null) {
                break missingId;
            }

            // Unlike the card-rooted bindings, this cast expects a LinearLayout root; a different
            // root type throws ClassCastException.
            return new ItemWinnerCardBinding((LinearLayout) rootView, tvMedal, tvPrize, tvTicketNumber, tvWinnerName);
        }
        // getResourceName turns the numeric id into its resource name, such as the entry for
        // tvPrize when that view was the first one not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
