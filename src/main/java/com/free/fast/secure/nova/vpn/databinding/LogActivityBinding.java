/*
 * Binds log_activity, which exposes no child views; the binding only carries the FrameLayout root.
 * inflate passes the inflated tree to bind, and getRoot hands the root back.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.fast.secure.nova.vpn.R;

public final class LogActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LogActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below when attachToParent is
    // true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.log_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogActivityBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView, and casting null does not throw in Java. Without this
    // check, a binding holding a null root could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's top element is a FrameLayout.
    return new LogActivityBinding((FrameLayout) rootView);
  }
}
