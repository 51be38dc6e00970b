/*
 * Wraps the billing screen's layout. The inflate methods build the view tree from
 * R.layout.activity_billing and hand its root to bind. bind looks up six required child views by
 * id and returns them in one object together with the RelativeLayout root. If any required view is
 * absent, bind stops at the first one and throws, so a caller gets either a complete binding or an
 * exception.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

public final class ActivityBillingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView SubTv;

  @NonNull
  public final ProgressBar billingProgress;

  @NonNull
  public final RecyclerView billingRecycler;

  @NonNull
  public final ImageView crownPremium;

  @NonNull
  public final ImageView ivCloseSub;

  @NonNull
  public final ImageView mapsIv;

  private ActivityBillingBinding(@NonNull RelativeLayout rootView, @NonNull TextView SubTv,
      @NonNull ProgressBar billingProgress, @NonNull RecyclerView billingRecycler,
      @NonNull ImageView crownPremium, @NonNull ImageView ivCloseSub, @NonNull ImageView mapsIv) {
    this.rootView = rootView;
    this.SubTv = SubTv;
    this.billingProgress = billingProgress;
    this.billingRecycler = billingRecycler;
    this.crownPremium = crownPremium;
    this.ivCloseSub = ivCloseSub;
    this.mapsIv = mapsIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params for the
    // root from parent. The call still returns the layout's own root, which bind needs; with true
    // it would return parent instead.
    View root = inflater.inflate(R.layout.activity_billing, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the view that was
    // missing. When several views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.Sub_tv;
      TextView SubTv = ViewBindings.findChildViewById(rootView, id);
      if (SubTv == null) {
        break missingId;
      }

      id = R.id.billing_progress;
      ProgressBar billingProgress = ViewBindings.findChildViewById(rootView, id);
      if (billingProgress == null) {
        break missingId;
      }

      id = R.id.billing_recycler;
      RecyclerView billingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (billingRecycler == null) {
        break missingId;
      }

      id = R.id.crown_premium;
      ImageView crownPremium = ViewBindings.findChildViewById(rootView, id);
      if (crownPremium == null) {
        break missingId;
      }

      id = R.id.iv_close_sub;
      ImageView ivCloseSub = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSub == null) {
        break missingId;
      }

      id = R.id.maps_iv;
      ImageView mapsIv = ViewBindings.findChildViewById(rootView, id);
      if (mapsIv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityBillingBinding((RelativeLayout) rootView, SubTv, billingProgress,
          billingRecycler, crownPremium, ivCloseSub, mapsIv);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing Sub_tv yields
    // a message ending in ':id/Sub_tv'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
