/*
 * Binds log_fragment: a LinearLayout root and a single ListView found by id. inflate builds the
 * tree and calls bind. bind either returns a binding holding both views or throws a
 * NullPointerException naming the missing id.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class LogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView log;

  private LogFragmentBinding(@NonNull LinearLayout rootView, @NonNull ListView log) {
    this.rootView = rootView;
    this.log = log;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root rather than parent comes back and reaches bind.
    View root = inflater.inflate(R.layout.log_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // With one required child, this block has a single exit point: a missing log view.
    missingId: {
      id = R.id.log;
      ListView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      // The cast requires a LinearLayout at the top of the layout; any other type throws
      // ClassCastException.
      return new LogFragmentBinding((LinearLayout) rootView, log);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the log ListView is absent, the message ends with the log id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
