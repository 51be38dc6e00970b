/*
 * Binds the feedback layout. inflate produces a LinearLayout root from R.layout.feedback, and bind
 * finds three buttons under it. The binding is either complete or not created at all, because bind
 * throws on the first button it cannot find.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button iLoveIt;

  @NonNull
  public final Button maybeLater;

  @NonNull
  public final Button needsWork;

  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button iLoveIt,
      @NonNull Button maybeLater, @NonNull Button needsWork) {
    this.rootView = rootView;
    this.iLoveIt = iLoveIt;
    this.maybeLater = maybeLater;
    this.needsWork = needsWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here. Attaching is done by addView below, so the layout's own root,
    // not parent, reaches bind.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Lookups search the subtree under rootView, so the buttons need not be direct children of the
    // root.
    missingId: {
      id = R.id.i_love_it;
      Button iLoveIt = ViewBindings.findChildViewById(rootView, id);
      if (iLoveIt == null) {
        break missingId;
      }

      id = R.id.maybe_later;
      Button maybeLater = ViewBindings.findChildViewById(rootView, id);
      if (maybeLater == null) {
        break missingId;
      }

      id = R.id.needs_work;
      Button needsWork = ViewBindings.findChildViewById(rootView, id);
      if (needsWork == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new FeedbackBinding((LinearLayout) rootView, iLoveIt, maybeLater, needsWork);
    }
    // For example, if needs_work is absent, the exception message ends with ':id/needs_work'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
