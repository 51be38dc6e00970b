/*
 * Binds location_bottom_sheet_ssl: a ConstraintLayout root with two drag views, a header layout
 * holding arrow and flag images, a location text view and a RecyclerView list. inflate produces
 * the tree and delegates to bind. bind looks up seven ids one after another, and any miss skips
 * construction and throws. locationBottomSheet and getRoot both return the root object, so changes
 * through either one affect the same view.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class LocationBottomSheetSslBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dragview2;

  @NonNull
  public final View dragview3;

  @NonNull
  public final ImageView headerArrowSsl;

  @NonNull
  public final ConstraintLayout headerLayoutSsl;

  @NonNull
  public final ImageView imgFlgSsl;

  /**
   * Filled with the root view itself rather than a looked-up child, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout locationBottomSheet;

  @NonNull
  public final TextView locationTextSsl;

  @NonNull
  public final RecyclerView profileListSsl;

  private LocationBottomSheetSslBinding(@NonNull ConstraintLayout rootView, @NonNull View dragview2,
      @NonNull View dragview3, @NonNull ImageView headerArrowSsl,
      @NonNull ConstraintLayout headerLayoutSsl, @NonNull ImageView imgFlgSsl,
      @NonNull ConstraintLayout locationBottomSheet, @NonNull TextView locationTextSsl,
      @NonNull RecyclerView profileListSsl) {
    this.rootView = rootView;
    this.dragview2 = dragview2;
    this.dragview3 = dragview3;
    this.headerArrowSsl = headerArrowSsl;
    this.headerLayoutSsl = headerLayoutSsl;
    this.imgFlgSsl = imgFlgSsl;
    this.locationBottomSheet = locationBottomSheet;
    this.locationTextSsl = locationTextSsl;
    this.profileListSsl = profileListSsl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationBottomSheetSslBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationBottomSheetSslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.location_bottom_sheet_ssl, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationBottomSheetSslBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // The labeled block gives every failed lookup one exit: break leaves the block with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.dragview2;
      View dragview2 = ViewBindings.findChildViewById(rootView, id);
      if (dragview2 == null) {
        break missingId;
      }

      id = R.id.dragview3;
      View dragview3 = ViewBindings.findChildViewById(rootView, id);
      if (dragview3 == null) {
        break missingId;
      }

      id = R.id.header_arrow_ssl;
      ImageView headerArrowSsl = ViewBindings.findChildViewById(rootView, id);
      if (headerArrowSsl == null) {
        break missingId;
      }

      id = R.id.header_layout_ssl;
      ConstraintLayout headerLayoutSsl = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutSsl == null) {
        break missingId;
      }

      id = R.id.img_flg_ssl;
      ImageView imgFlgSsl = ViewBindings.findChildViewById(rootView, id);
      if (imgFlgSsl == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up. It must be a ConstraintLayout, or
      // this cast throws ClassCastException before the remaining lookups run.
      ConstraintLayout locationBottomSheet = (ConstraintLayout) rootView;

      id = R.id.location_text_ssl;
      TextView locationTextSsl = ViewBindings.findChildViewById(rootView, id);
      if (locationTextSsl == null) {
        break missingId;
      }

      id = R.id.profile_list_ssl;
      // As the final lookup, its absence is reported only when every earlier view was found.
      RecyclerView profileListSsl = ViewBindings.findChildViewById(rootView, id);
      if (profileListSsl == null) {
        break missingId;
      }

      return new LocationBottomSheetSslBinding((ConstraintLayout) rootView, dragview2, dragview3,
          headerArrowSsl, headerLayoutSsl, imgFlgSsl, locationBottomSheet, locationTextSsl,
          profileListSsl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with dragview2 missing, id holds R.id.dragview2 and the exception names that
    // resource, even if other views are missing as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
