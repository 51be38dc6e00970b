/*
 * Binds the views of the profile_list_fragment layout, whose root is a RelativeLayout, to typed
 * final fields. inflate inflates that layout and passes the root to bind, while bind alone can
 * wrap a tree that already exists. bind looks up sixteen child views by id in a fixed order and
 * builds the object only when all are found; otherwise it throws, naming the first id that was
 * missing.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.free.fast.secure.nova.vpn.R;

/**
 * This class represents the bindings of the elements of the {@code profile_list_fragment} layout file.
 * The identifiers match the IDs found in the layout file.
 */
public final class ProfileListFragmentBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores the root it was given after casting it to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final CoordinatorLayout btmsheet;

  @NonNull
  public final ImageView connectingImgIkev;

  @NonNull
  public final TextView connectingSttsIkev;

  @NonNull
  public final RelativeLayout connectionlayoutrela;

  @NonNull
  public final LinearLayout connectionstatuslayout;

  @NonNull
  public final ImageView imgSttsIkev;

  @NonNull
  public final TableLayout mbpscountersIkev;

  @NonNull
  public final ProgressBar profileListEmpty;

  @NonNull
  public final ProgressBar progressConnectingIkev;

  @NonNull
  public final Button refreshserversikev;

  @NonNull
  public final TextView rxspeed;

  @NonNull
  public final TextView rxtotal;

  @NonNull
  public final TextView timeInfoTvIkev;

  @NonNull
  public final TextView txspeed;

  @NonNull
  public final TextView txtotal;

  /**
   * Reached only from bind once all sixteen views are in hand, so every field annotated NonNull
   * really holds a view.
   */
  private ProfileListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull CoordinatorLayout btmsheet,
      @NonNull ImageView connectingImgIkev, @NonNull TextView connectingSttsIkev,
      @NonNull RelativeLayout connectionlayoutrela, @NonNull LinearLayout connectionstatuslayout,
      @NonNull ImageView imgSttsIkev, @NonNull TableLayout mbpscountersIkev,
      @NonNull ProgressBar profileListEmpty, @NonNull ProgressBar progressConnectingIkev,
      @NonNull Button refreshserversikev, @NonNull TextView rxspeed, @NonNull TextView rxtotal,
      @NonNull TextView timeInfoTvIkev, @NonNull TextView txspeed, @NonNull TextView txtotal) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btmsheet = btmsheet;
    this.connectingImgIkev = connectingImgIkev;
    this.connectingSttsIkev = connectingSttsIkev;
    this.connectionlayoutrela = connectionlayoutrela;
    this.connectionstatuslayout = connectionstatuslayout;
    this.imgSttsIkev = imgSttsIkev;
    this.mbpscountersIkev = mbpscountersIkev;
    this.profileListEmpty = profileListEmpty;
    this.progressConnectingIkev = progressConnectingIkev;
    this.refreshserversikev = refreshserversikev;
    this.rxspeed = rxspeed;
    this.rxtotal = rxtotal;
    this.timeInfoTvIkev = timeInfoTvIkev;
    this.txspeed = txspeed;
    this.txtotal = txtotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Hands back the root given to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ProfileListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout
    // parameters and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is only used to build fitting layout parameters,
    // and attaching is done by addView below when asked.
    View root = inflater.inflate(R.layout.profile_list_fragment, parent, false);
    if (attachToParent) {
      // parent is dereferenced without a check, so a true attachToParent requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from inflate or from elsewhere, as long as it is a RelativeLayout whose
   * subtree holds every required id.
   */
  @NonNull
  public static ProfileListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed search breaks out of this block to the error path below; id, assigned before each
    // search, is left holding the one that failed. Example: if rxtotal is absent, twelve searches
    // succeed, the thirteenth breaks out, and the exception names rxtotal.
    missingId: {
      id = R.id.animation_view;
      // The search covers the subtrees of rootView's children but not rootView itself; the found
      // view is taken as LottieAnimationView, so a different view class under this id throws
      // ClassCastException.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btmsheet;
      // A container is looked up like any leaf view; views nested inside it are still reached by
      // the later searches, which also run over the whole subtree.
      CoordinatorLayout btmsheet = ViewBindings.findChildViewById(rootView, id);
      if (btmsheet == null) {
        break missingId;
      }

      id = R.id.connecting_img_ikev;
      ImageView connectingImgIkev = ViewBindings.findChildViewById(rootView, id);
      if (connectingImgIkev == null) {
        break missingId;
      }

      id = R.id.connecting_stts_ikev;
      TextView connectingSttsIkev = ViewBindings.findChildViewById(rootView, id);
      if (connectingSttsIkev == null) {
        break missingId;
      }

      id = R.id.connectionlayoutrela;
      RelativeLayout connectionlayoutrela = ViewBindings.findChildViewById(rootView, id);
      if (connectionlayoutrela == null) {
        break missingId;
      }

      id = R.id.connectionstatuslayout;
      LinearLayout connectionstatuslayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionstatuslayout == null) {
        break missingId;
      }

      id = R.id.img_stts_ikev;
      ImageView imgSttsIkev = ViewBindings.findChildViewById(rootView, id);
      if (imgSttsIkev == null) {
        break missingId;
      }

      id = R.id.mbpscounters_ikev;
      TableLayout mbpscountersIkev = ViewBindings.findChildViewById(rootView, id);
      if (mbpscountersIkev == null) {
        break missingId;
      }

      id = R.id.profile_list_empty;
      ProgressBar profileListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (profileListEmpty == null) {
        break missingId;
      }

      id = R.id.progress_connecting_ikev;
      ProgressBar progressConnectingIkev = ViewBindings.findChildViewById(rootView, id);
      if (progressConnectingIkev == null) {
        break missingId;
      }

      id = R.id.refreshserversikev;
      Button refreshserversikev = ViewBindings.findChildViewById(rootView, id);
      if (refreshserversikev == null) {
        break missingId;
      }

      id = R.id.rxspeed;
      TextView rxspeed = ViewBindings.findChildViewById(rootView, id);
      if (rxspeed == null) {
        break missingId;
      }

      id = R.id.rxtotal;
      TextView rxtotal = ViewBindings.findChildViewById(rootView, id);
      if (rxtotal == null) {
        break missingId;
      }

      id = R.id.time_info_tv_ikev;
      TextView timeInfoTvIkev = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoTvIkev == null) {
        break missingId;
      }

      id = R.id.txspeed;
      TextView txspeed = ViewBindings.findChildViewById(rootView, id);
      if (txspeed == null) {
        break missingId;
      }

      id = R.id.txtotal;
      TextView txtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtotal == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after all lookups; a root of another type fails
      // at this point rather than earlier.
      return new ProfileListFragmentBinding((RelativeLayout) rootView, animationView, btmsheet,
          connectingImgIkev, connectingSttsIkev, connectionlayoutrela, connectionstatuslayout,
          imgSttsIkev, mbpscountersIkev, profileListEmpty, progressConnectingIkev,
          refreshserversikev, rxspeed, rxtotal, timeInfoTvIkev, txspeed, txtotal);
    }
    // Converts the stored id to its package:type/entry resource name so the message carries a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException whichever view is missing, and no partial binding
    // is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
