/*
 * Binds location_bottom_sheet_ikev, whose ConstraintLayout root holds two drag views, a header row
 * with arrow and flag images, a text view and a RecyclerView list. inflate creates the tree and
 * passes it to bind, which resolves seven child ids in a fixed order and exits to a single throw
 * on the first miss. The root is exposed twice, through getRoot and the locationBottomSheet field,
 * and both refer to the same object.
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

public final class LocationBottomSheetIkevBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dragview0;

  @NonNull
  public final View dragview1;

  @NonNull
  public final ImageView headerArrowIkev;

  @NonNull
  public final ConstraintLayout headerLayoutIkev;

  @NonNull
  public final ImageView imgFlgIkev;

  /**
   * Not found by an id lookup: bind fills it with the root view itself, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout locationBottomSheet;

  @NonNull
  public final TextView locationTextIkev;

  @NonNull
  public final RecyclerView profileListIkev;

  private LocationBottomSheetIkevBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dragview0, @NonNull View dragview1, @NonNull ImageView headerArrowIkev,
      @NonNull ConstraintLayout headerLayoutIkev, @NonNull ImageView imgFlgIkev,
      @NonNull ConstraintLayout locationBottomSheet, @NonNull TextView locationTextIkev,
      @NonNull RecyclerView profileListIkev) {
    this.rootView = rootView;
    this.dragview0 = dragview0;
    this.dragview1 = dragview1;
    this.headerArrowIkev = headerArrowIkev;
    this.headerLayoutIkev = headerLayoutIkev;
    this.imgFlgIkev = imgFlgIkev;
    this.locationBottomSheet = locationBottomSheet;
    this.locationTextIkev = locationTextIkev;
    this.profileListIkev = profileListIkev;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationBottomSheetIkevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationBottomSheetIkevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent while
    // leaving it unattached, so bind receives the sheet's own root rather than the container.
    View root = inflater.inflate(R.layout.location_bottom_sheet_ikev, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationBottomSheetIkevBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Each break jumps past the return to the throw below, carrying the id that was assigned last.
    // A successful run returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.dragview0;
      View dragview0 = ViewBindings.findChildViewById(rootView, id);
      if (dragview0 == null) {
        break missingId;
      }

      id = R.id.dragview1;
      View dragview1 = ViewBindings.findChildViewById(rootView, id);
      if (dragview1 == null) {
        break missingId;
      }

      id = R.id.header_arrow_ikev;
      ImageView headerArrowIkev = ViewBindings.findChildViewById(rootView, id);
      if (headerArrowIkev == null) {
        break missingId;
      }

      id = R.id.header_layout_ikev;
      ConstraintLayout headerLayoutIkev = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutIkev == null) {
        break missingId;
      }

      id = R.id.img_flg_ikev;
      ImageView imgFlgIkev = ViewBindings.findChildViewById(rootView, id);
      if (imgFlgIkev == null) {
        break missingId;
      }

      // No lookup happens here; the root is cast now and cast again in the return. Both casts fail
      // with ClassCastException if the layout's top element is not a ConstraintLayout.
      ConstraintLayout locationBottomSheet = (ConstraintLayout) rootView;

      id = R.id.location_text_ikev;
      TextView locationTextIkev = ViewBindings.findChildViewById(rootView, id);
      if (locationTextIkev == null) {
        break missingId;
      }

      id = R.id.profile_list_ikev;
      // Checked last, so if location_text_ikev and profile_list_ikev are both missing, the message
      // names location_text_ikev.
      RecyclerView profileListIkev = ViewBindings.findChildViewById(rootView, id);
      if (profileListIkev == null) {
        break missingId;
      }

      return new LocationBottomSheetIkevBinding((ConstraintLayout) rootView, dragview0, dragview1,
          headerArrowIkev, headerLayoutIkev, imgFlgIkev, locationBottomSheet, locationTextIkev,
          profileListIkev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing view, in package:type/entry
    // form, from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
