/*
 * Binds the layout_subscribe_dialog tree: a text view, a join button and an image view become
 * final fields next to the LinearLayout root. The two inflate overloads share one path into bind.
 * bind checks the three ids in order and constructs the binding only once all of them are present.
 * An absent id ends in a NullPointerException naming it, so a caller never receives a half-filled
 * binding.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class LayoutSubscribeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelSubDial;

  @NonNull
  public final Button joinSubsDial;

  @NonNull
  public final ImageView vipSubsDial;

  private LayoutSubscribeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelSubDial, @NonNull Button joinSubsDial,
      @NonNull ImageView vipSubsDial) {
    this.rootView = rootView;
    this.cancelSubDial = cancelSubDial;
    this.joinSubsDial = joinSubsDial;
    this.vipSubsDial = vipSubsDial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_subscribe_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscribeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Lookups run in field order cancel_sub_dial, join_subs_dial, vip_subs_dial. The first one
    // missing decides the reported id, even if later ones are missing too.
    missingId: {
      id = R.id.cancel_sub_dial;
      TextView cancelSubDial = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubDial == null) {
        break missingId;
      }

      id = R.id.join_subs_dial;
      Button joinSubsDial = ViewBindings.findChildViewById(rootView, id);
      if (joinSubsDial == null) {
        break missingId;
      }

      id = R.id.vip_subs_dial;
      ImageView vipSubsDial = ViewBindings.findChildViewById(rootView, id);
      if (vipSubsDial == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast fails with ClassCastException
      // unless the layout's top element is a LinearLayout.
      return new LayoutSubscribeDialogBinding((LinearLayout) rootView, cancelSubDial, joinSubsDial,
          vipSubsDial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
