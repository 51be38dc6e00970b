/*
 * Binds log_list_item, a layout whose top element is a single TextView. The same object serves as
 * both the root and the logLine field. inflate hands the inflated view to bind, which does no
 * child lookups.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.free.fast.secure.nova.vpn.R;

public final class LogListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView logLine;

  private LogListItemBinding(@NonNull TextView rootView, @NonNull TextView logLine) {
    this.rootView = rootView;
    this.logLine = logLine;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the TextView itself, which bind then expects as the
    // root.
    View root = inflater.inflate(R.layout.log_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogListItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a binding holding a null TextView from being
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used as logLine directly, with no id lookup; a root that is not a TextView
    // throws ClassCastException here.
    TextView logLine = (TextView) rootView;

    return new LogListItemBinding((TextView) rootView, logLine);
  }
}
