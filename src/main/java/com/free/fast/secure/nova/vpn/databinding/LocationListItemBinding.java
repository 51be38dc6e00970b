/*
 * Binds location_list_item: a LinearLayout root holding a nested LinearLayout, three image views
 * and a location text view, exposed as final fields. Both inflate overloads go through bind. bind
 * resolves five ids in declaration order and builds the binding only when all of them exist.
 * Because the layout is inflated with attachToRoot false, a caller that passes a container can add
 * the row itself later.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class LocationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adsLlSsl;

  @NonNull
  public final ImageView countryFlag;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final ImageView vipivssl;

  private LocationListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adsLlSsl,
      @NonNull ImageView countryFlag, @NonNull ImageView imageView2,
      @NonNull TextView locationView, @NonNull ImageView vipivssl) {
    this.rootView = rootView;
    this.adsLlSsl = adsLlSsl;
    this.countryFlag = countryFlag;
    this.imageView2 = imageView2;
    this.locationView = locationView;
    this.vipivssl = vipivssl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container, so any sizing that
    // depends on the parent is not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false gives the row the container's layout
    // parameters but leaves adding it to that container to the caller.
    View root = inflater.inflate(R.layout.location_list_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Order of lookups: ads_ll_ssl, country_flag, imageView2, location_view, vipivssl. The first
    // id not found ends the block.
    missingId: {
      id = R.id.ads_ll_ssl;
      LinearLayout adsLlSsl = ViewBindings.findChildViewById(rootView, id);
      if (adsLlSsl == null) {
        break missingId;
      }

      id = R.id.country_flag;
      ImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.location_view;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.vipivssl;
      ImageView vipivssl = ViewBindings.findChildViewById(rootView, id);
      if (vipivssl == null) {
        break missingId;
      }

      // All five children were found by this point. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new LocationListItemBinding((LinearLayout) rootView, adsLlSsl, countryFlag, imageView2,
          locationView, vipivssl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only vipivssl is missing, the first four lookups pass and the message names
    // vipivssl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
