/*
 * Connects the item_slider layout, a CardView with one image and two text views, to typed fields.
 * The inflate overloads build the tree, and bind checks that every required child is present
 * before any field is set. A binding therefore either holds all three views or is never created.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennovel.app.R;

public final class ItemSliderBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivSlider;

    @NonNull
    public final TextView tvSliderSubtitle;

    @NonNull
    public final TextView tvSliderTitle;

    private ItemSliderBinding(@NonNull CardView rootView,
            @NonNull ImageView ivSlider,
            @NonNull TextView tvSliderSubtitle,
            @NonNull TextView tvSliderTitle) {
        this.rootView = rootView;
        this.ivSlider = ivSlider;
        this.tvSliderSubtitle = tvSliderSubtitle;
        this.tvSliderTitle = tvSliderTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the card is left unattached and gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflation so that parent can still shape the layout
        // params; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSliderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order image, subtitle, title, and id always holds the id of the
        // current lookup. For example, a layout lacking only tvSliderTitle reaches the throw with
        // id set to that title's id.
        missingId: {
            id = R.id.ivSlider;
            ImageView ivSlider = ViewBindings.findChildViewById(rootView, id);
            if (ivSlider == null) {
                break missingId;
            }

            id = R.id.tvSliderSubtitle;
            TextView tvSliderSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSliderSubtitle == null) {
                break missingId;
            }

            id = R.id.tvSliderTitle;
            TextView tvSliderTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSliderTitle == null) {
                break missingId;
            }

            // Only reached when all three lookups succeeded; the root must be a CardView for the
            // cast to pass.
            return new ItemSliderBinding((CardView) rootView, ivSlider, tvSliderSubtitle, tvSliderTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
