/*
 * Gives typed access to the main screen's views. inflate builds R.layout.activity_nova_main and
 * passes its root to bind, which resolves eight required children: two RelativeLayouts, a
 * ViewPager2, a TabLayout, two image views, a button and a text view. It keeps them in final
 * fields beside the RelativeLayout root. bind checks the views in a fixed order and throws on the
 * first one it cannot find, so a returned binding never holds a null view.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.free.fast.secure.nova.vpn.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNovaMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout admobRl;

  @NonNull
  public final ViewPager2 pager2;

  @NonNull
  public final ImageView rateUsTv;

  @NonNull
  public final RelativeLayout rel1;

  @NonNull
  public final ImageView shareUsTv;

  @NonNull
  public final Button subcriptionTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView23;

  private ActivityNovaMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout admobRl, @NonNull ViewPager2 pager2, @NonNull ImageView rateUsTv,
      @NonNull RelativeLayout rel1, @NonNull ImageView shareUsTv, @NonNull Button subcriptionTv,
      @NonNull TabLayout tabLayout, @NonNull TextView textView23) {
    this.rootView = rootView;
    this.admobRl = admobRl;
    this.pager2 = pager2;
    this.rateUsTv = rateUsTv;
    this.rel1 = rel1;
    this.shareUsTv = shareUsTv;
    this.subcriptionTv = subcriptionTv;
    this.tabLayout = tabLayout;
    this.textView23 = textView23;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovaMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching; the returned root
    // is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, because the inflater would otherwise
    // return parent rather than the layout root that bind must receive. parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_nova_main, parent, false);
    // addView runs before bind, so the view is already in the parent's hierarchy if bind then
    // throws for a missing child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovaMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // The labelled block is the single exit for all eight lookups. A failed lookup breaks to the
    // code after it with id set to the view just searched, while full success returns from inside.
    missingId: {
      id = R.id.admob_rl;
      RelativeLayout admobRl = ViewBindings.findChildViewById(rootView, id);
      if (admobRl == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      id = R.id.rate_us_tv;
      ImageView rateUsTv = ViewBindings.findChildViewById(rootView, id);
      if (rateUsTv == null) {
        break missingId;
      }

      id = R.id.rel1;
      RelativeLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.share_us_tv;
      ImageView shareUsTv = ViewBindings.findChildViewById(rootView, id);
      if (shareUsTv == null) {
        break missingId;
      }

      id = R.id.subcription_tv;
      Button subcriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (subcriptionTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's top element is that type. The argument
      // order must match the private constructor's parameters, since several share a type and a
      // swap would still compile.
      return new ActivityNovaMainBinding((RelativeLayout) rootView, admobRl, pager2, rateUsTv, rel1,
          shareUsTv, subcriptionTv, tabLayout, textView23);
    }
    // Resolves the numeric id to its resource name for the message. For example, a missing tab
    // strip gives 'com.free.fast.secure.nova.vpn:id/tab_layout'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
