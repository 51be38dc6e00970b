/*
 * Binds the eight views of the profile_list_item_nova layout, rooted in a RelativeLayout, to final
 * fields. inflate builds that layout and hands the root to bind, which looks up each child by id
 * in a fixed order and calls the private constructor only when all are present. If one is missing,
 * bind throws an exception that carries the first absent id's resource name.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

/**
 * This class represents the bindings of the elements of the {@code profile_list_item_nova} layout file.
 * The identifiers match the IDs found in the layout file.
 */
public final class ProfileListItemNovaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adsLlIkev;

  @NonNull
  public final ImageView flagiv;

  @NonNull
  public final ImageView invisibled;

  @NonNull
  public final ImageView isconnectediv;

  @NonNull
  public final TextView pingtv;

  @NonNull
  public final LinearLayout servernamelayoutt;

  @NonNull
  public final TextView servernametv;

  @NonNull
  public final ImageView vipiv;

  /**
   * bind is its only caller, so every argument has passed a null check before the final fields are
   * set.
   */
  private ProfileListItemNovaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsLlIkev, @NonNull ImageView flagiv, @NonNull ImageView invisibled,
      @NonNull ImageView isconnectediv, @NonNull TextView pingtv,
      @NonNull LinearLayout servernamelayoutt, @NonNull TextView servernametv,
      @NonNull ImageView vipiv) {
    this.rootView = rootView;
    this.adsLlIkev = adsLlIkev;
    this.flagiv = flagiv;
    this.invisibled = invisibled;
    this.isconnectediv = isconnectediv;
    this.pingtv = pingtv;
    this.servernamelayoutt = servernamelayoutt;
    this.servernametv = servernametv;
    this.vipiv = vipiv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemNovaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemNovaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when attachToParent is true the root is added to
    // parent below, which must therefore be non-null.
    View root = inflater.inflate(R.layout.profile_list_item_nova, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemNovaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every search sets id first, so a break from this block leaves id pointing at the absent
    // view. Example: if servernametv is missing, six searches succeed, the seventh breaks out, and
    // the error names servernametv.
    missingId: {
      id = R.id.ads_ll_ikev;
      // Searches below rootView only, through its children's subtrees; the returned view is
      // assigned as LinearLayout, so another class under this id throws ClassCastException.
      LinearLayout adsLlIkev = ViewBindings.findChildViewById(rootView, id);
      if (adsLlIkev == null) {
        break missingId;
      }

      id = R.id.flagiv;
      ImageView flagiv = ViewBindings.findChildViewById(rootView, id);
      if (flagiv == null) {
        break missingId;
      }

      id = R.id.invisibled;
      ImageView invisibled = ViewBindings.findChildViewById(rootView, id);
      if (invisibled == null) {
        break missingId;
      }

      id = R.id.isconnectediv;
      ImageView isconnectediv = ViewBindings.findChildViewById(rootView, id);
      if (isconnectediv == null) {
        break missingId;
      }

      id = R.id.pingtv;
      TextView pingtv = ViewBindings.findChildViewById(rootView, id);
      if (pingtv == null) {
        break missingId;
      }

      id = R.id.servernamelayoutt;
      LinearLayout servernamelayoutt = ViewBindings.findChildViewById(rootView, id);
      if (servernamelayoutt == null) {
        break missingId;
      }

      id = R.id.servernametv;
      TextView servernametv = ViewBindings.findChildViewById(rootView, id);
      if (servernametv == null) {
        break missingId;
      }

      id = R.id.vipiv;
      ImageView vipiv = ViewBindings.findChildViewById(rootView, id);
      if (vipiv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after all lookups, and stored unchanged.
      return new ProfileListItemNovaBinding((RelativeLayout) rootView, adsLlIkev, flagiv,
          invisibled, isconnectediv, pingtv, servernamelayoutt, servernametv, vipiv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
