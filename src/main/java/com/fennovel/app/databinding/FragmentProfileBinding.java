/*
 * Gives typed access to the profile screen's buttons, cards, text inputs and text views, so
 * fragment code can read and update them directly. inflate creates the tree from
 * R.layout.fragment_profile under a ScrollView root and passes it to bind, which also serves trees
 * inflated elsewhere. bind looks up all twenty-one children in a fixed order and returns a binding
 * only when each is present; the first absent one stops the lookups and is named in a
 * NullPointerException. Every field is final and set once in the private constructor, so a binding
 * always refers to the tree it was bound from.
 */
package com.fennovel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fennovel.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Not one of the looked-up children: bind obtains it by casting the view it was given, and
   * getRoot() returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCopyReferral;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnReferralProgram;

  @NonNull
  public final MaterialButton btnSaveProfile;

  @NonNull
  public final CardView cardProfileSetup;

  @NonNull
  public final CardView cardProfileView;

  /**
   * The input fields are references into the layout only; the binding stores no copy of the
   * entered text, so callers read it from these views when needed.
   */
  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView tvGuestBadge;

  @NonNull
  public final TextView tvMemberBadge;

  @NonNull
  public final TextView tvProfileInitial;

  @NonNull
  public final TextView tvProfileMobile;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileNameHero;

  @NonNull
  public final TextView tvProfileReferral;

  @NonNull
  public final TextView tvReferralCode;

  @NonNull
  public final TextView tvReferralLink;

  @NonNull
  public final TextView tvStatLottery;

  @NonNull
  public final TextView tvStatWinning;

  @NonNull
  public final TextView tvStatWithdraw;

  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCopyReferral, @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnReferralProgram, @NonNull MaterialButton btnSaveProfile,
      @NonNull CardView cardProfileSetup, @NonNull CardView cardProfileView,
      @NonNull TextInputEditText etMobile, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPassword, @NonNull TextView tvGuestBadge,
      @NonNull TextView tvMemberBadge, @NonNull TextView tvProfileInitial,
      @NonNull TextView tvProfileMobile, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfileNameHero, @NonNull TextView tvProfileReferral,
      @NonNull TextView tvReferralCode, @NonNull TextView tvReferralLink,
      @NonNull TextView tvStatLottery, @NonNull TextView tvStatWinning,
      @NonNull TextView tvStatWithdraw) {
    this.rootView = rootView;
    this.btnCopyReferral = btnCopyReferral;
    this.btnLogout = btnLogout;
    this.btnReferralProgram = btnReferralProgram;
    this.btnSaveProfile = btnSaveProfile;
    this.cardProfileSetup = cardProfileSetup;
    this.cardProfileView = cardProfileView;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPassword = etPassword;
    this.tvGuestBadge = tvGuestBadge;
    this.tvMemberBadge = tvMemberBadge;
    this.tvProfileInitial = tvProfileInitial;
    this.tvProfileMobile = tvProfileMobile;
    this.tvProfileName = tvProfileName;
    this.tvProfileNameHero = tvProfileNameHero;
    this.tvProfileReferral = tvProfileReferral;
    this.tvReferralCode = tvReferralCode;
    this.tvReferralLink = tvReferralLink;
    this.tvStatLottery = tvStatLottery;
    this.tvStatWinning = tvStatWinning;
    this.tvStatWithdraw = tvStatWithdraw;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the ScrollView is returned detached and without parent-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it only for layout params; the attach step
    // below then adds root, so bind gets the ScrollView itself instead of the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent ends in a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order matters only for the error: the first view missing in this order is the one
    // reported, even if several are absent. For example, with btnLogout and etName both missing,
    // id stops at R.id.btnLogout and etName is never searched.
    missingId: {
      id = R.id.btnCopyReferral;
      MaterialButton btnCopyReferral = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyReferral == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnReferralProgram;
      MaterialButton btnReferralProgram = ViewBindings.findChildViewById(rootView, id);
      if (btnReferralProgram == null) {
        break missingId;
      }

      id = R.id.btnSaveProfile;
      MaterialButton btnSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveProfile == null) {
        break missingId;
      }

      id = R.id.cardProfileSetup;
      CardView cardProfileSetup = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileSetup == null) {
        break missingId;
      }

      id = R.id.cardProfileView;
      CardView cardProfileView = ViewBindings.findChildViewById(rootView, id);
      if (cardProfileView == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvGuestBadge;
      TextView tvGuestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestBadge == null) {
        break missingId;
      }

      id = R.id.tvMemberBadge;
      TextView tvMemberBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberBadge == null) {
        break missingId;
      }

      id = R.id.tvProfileInitial;
      TextView tvProfileInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileInitial == null) {
        break missingId;
      }

      id = R.id.tvProfileMobile;
      TextView tvProfileMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMobile == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvProfileNameHero;
      TextView tvProfileNameHero = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameHero == null) {
        break missingId;
      }

      id = R.id.tvProfileReferral;
      TextView tvProfileReferral = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileReferral == null) {
        break missingId;
      }

      id = R.id.tvReferralCode;
      TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralCode == null) {
        break missingId;
      }

      id = R.id.tvReferralLink;
      TextView tvReferralLink = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralLink == null) {
        break missingId;
      }

      id = R.id.tvStatLottery;
      TextView tvStatLottery = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLottery == null) {
        break missingId;
      }

      id = R.id.tvStatWinning;
      TextView tvStatWinning = ViewBindings.findChildViewById(rootView, id);
      if (tvStatWinning == null) {
        break missingId;
      }

      id = R.id.tvStatWithdraw;
      TextView tvStatWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvStatWithdraw == null) {
        break missingId;
      }

      // Reached after all twenty-one lookups returned a view; the ScrollView cast still throws
      // ClassCastException if a different root type was passed in.
      return new FragmentProfileBinding((ScrollView) rootView, btnCopyReferral, btnLogout,
          btnReferralProgram, btnSaveProfile, cardProfileSetup, cardProfileView, etMobile, etName,
          etPassword, tvGuestBadge, tvMemberBadge, tvProfileInitial, tvProfileMobile, tvProfileName,
          tvProfileNameHero, tvProfileReferral, tvReferralCode, tvReferralLink, tvStatLottery,
          tvStatWinning, tvStatWithdraw);
    }
    // Only the break paths land here, with id set to the first missing view; getResourceName
    // expands it to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
