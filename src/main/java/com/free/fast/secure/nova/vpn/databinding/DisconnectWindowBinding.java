/*
 * Binds the disconnect window layout. inflate builds R.layout.disconnect_window, and bind looks up
 * its two buttons, a FrameLayout and a text view, returning them with the ConstraintLayout root.
 * Lookups run in a fixed order, and the first missing one ends bind with an exception naming its
 * id.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class DisconnectWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCncl;

  @NonNull
  public final Button btnDscnt;

  @NonNull
  public final FrameLayout dscntAd;

  @NonNull
  public final TextView textView12;

  private DisconnectWindowBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCncl,
      @NonNull Button btnDscnt, @NonNull FrameLayout dscntAd, @NonNull TextView textView12) {
    this.rootView = rootView;
    this.btnCncl = btnCncl;
    this.btnDscnt = btnDscnt;
    this.dscntAd = dscntAd;
    this.textView12 = textView12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisconnectWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller decides where
    // getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisconnectWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disconnect_window, parent, false);
    // Calling with attachToParent true and a null parent throws from addView, so a parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisconnectWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // id is rewritten before every search so that, on a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.btn_cncl;
      Button btnCncl = ViewBindings.findChildViewById(rootView, id);
      if (btnCncl == null) {
        break missingId;
      }

      id = R.id.btn_dscnt;
      Button btnDscnt = ViewBindings.findChildViewById(rootView, id);
      if (btnDscnt == null) {
        break missingId;
      }

      id = R.id.dscnt_ad;
      FrameLayout dscntAd = ViewBindings.findChildViewById(rootView, id);
      if (dscntAd == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DisconnectWindowBinding((ConstraintLayout) rootView, btnCncl, btnDscnt, dscntAd,
          textView12);
    }
    // The message carries the resource entry name, for example ending in ':id/dscnt_ad' when that
    // frame is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
