/*
 * Binds the four text views of the profile_list_item layout, rooted in a LinearLayout, to final
 * fields. inflate builds the layout and passes its root to bind; bind finds each view by id in
 * order and either returns a complete binding or throws, naming the first missing id.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

/**
 * This class represents the bindings of the elements of the {@code profile_list_item} layout file.
 * The identifiers match the IDs found in the layout file.
 */
public final class ProfileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileItemCertificate;

  @NonNull
  public final TextView profileItemGateway;

  @NonNull
  public final TextView profileItemName;

  @NonNull
  public final TextView profileItemUsername;

  /**
   * Called only by bind after all four lookups succeed, so no field is null.
   */
  private ProfileListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileItemCertificate, @NonNull TextView profileItemGateway,
      @NonNull TextView profileItemName, @NonNull TextView profileItemUsername) {
    this.rootView = rootView;
    this.profileItemCertificate = profileItemCertificate;
    this.profileItemGateway = profileItemGateway;
    this.profileItemName = profileItemName;
    this.profileItemUsername = profileItemUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachment off; the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so parent must be non-null
    // whenever it is true.
    View root = inflater.inflate(R.layout.profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is set before each search, so breaking out of this block leaves it naming the missing
    // view; for example, without profile_item_name the first two searches succeed and the third
    // breaks out.
    missingId: {
      id = R.id.profile_item_certificate;
      TextView profileItemCertificate = ViewBindings.findChildViewById(rootView, id);
      if (profileItemCertificate == null) {
        break missingId;
      }

      id = R.id.profile_item_gateway;
      TextView profileItemGateway = ViewBindings.findChildViewById(rootView, id);
      if (profileItemGateway == null) {
        break missingId;
      }

      id = R.id.profile_item_name;
      TextView profileItemName = ViewBindings.findChildViewById(rootView, id);
      if (profileItemName == null) {
        break missingId;
      }

      id = R.id.profile_item_username;
      TextView profileItemUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileItemUsername == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ProfileListItemBinding((LinearLayout) rootView, profileItemCertificate,
          profileItemGateway, profileItemName, profileItemUsername);
    }
    // getResourceName maps the id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
