/*
 * Binds the item_winner_ticket layout to the same four text views as ItemWinnerCardBinding, under
 * a CardView root instead of a LinearLayout. The inflate overloads produce the view tree, and bind
 * verifies each child by id before constructing the object. Fields are final and non-null, so a
 * binding is either complete or never returned.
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

public final class ItemWinnerTicketBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvMedal;

    @NonNull
    public final TextView tvPrize;

    @NonNull
    public final TextView tvTicketNumber;

    @NonNull
    public final TextView tvWinnerName;

    private ItemWinnerTicketBinding(@NonNull CardView rootView,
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
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWinnerTicketBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the ticket card is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWinnerTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout params only; attaching is left to the explicit addView,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_winner_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWinnerTicketBinding bind(@NonNull View rootView) {
        int id;
        // Lookups are checked in sequence and id tracks the current one. If tvMedal and tvPrize
        // exist but tvTicketNumber does not, control breaks with id equal to the ticket number's
        // id, and tvWinnerName is not searched.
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

            // Reached only when all four lookups returned views; the root must be a CardView or
            // the cast throws.
            return new ItemWinnerTicketBinding((CardView) rootView, tvMedal, tvPrize, tvTicketNumber, tvWinnerName);
        }
        // The message includes the resource name of the id left in id, which is the first view
        // found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
