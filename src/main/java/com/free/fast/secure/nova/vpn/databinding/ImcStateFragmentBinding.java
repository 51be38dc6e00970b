/*
 * Binds the layout R.layout.imc_state_fragment. bind finds two text views and a LinearLayout under
 * the LinearLayout root and returns them together, throwing on the first one that is absent.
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

public final class ImcStateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView imcState;

  @NonNull
  public final LinearLayout imcStateButton;

  private ImcStateFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull TextView imcState, @NonNull LinearLayout imcStateButton) {
    this.rootView = rootView;
    this.action = action;
    this.imcState = imcState;
    this.imcStateButton = imcStateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImcStateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing is attached, and the root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImcStateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. Attaching happens
    // separately below so that bind receives the inflated root.
    View root = inflater.inflate(R.layout.imc_state_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImcStateFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Checks run in the order action, imc_state, imc_state_button. id tracks the current one so
    // that a break knows which to report.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.imc_state;
      TextView imcState = ViewBindings.findChildViewById(rootView, id);
      if (imcState == null) {
        break missingId;
      }

      id = R.id.imc_state_button;
      LinearLayout imcStateButton = ViewBindings.findChildViewById(rootView, id);
      if (imcStateButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ImcStateFragmentBinding((LinearLayout) rootView, action, imcState,
          imcStateButton);
    }
    // For example, with imc_state_button missing the message ends ':id/imc_state_button'; no
    // lookups run after a failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
