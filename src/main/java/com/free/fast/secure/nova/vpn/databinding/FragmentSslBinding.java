/*
 * Holds the thirteen views of the fragment_ssl layout. inflate builds R.layout.fragment_ssl, and
 * bind resolves each required child by id. The children are a Lottie animation view, two image
 * views, a progress bar, a LinearLayout, a RelativeLayout, a TableLayout and six text views, kept
 * in final fields next to the RelativeLayout root. bind tries the ids in a fixed order and throws
 * at the first one missing, so either all thirteen fields are set or no binding exists.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.free.fast.secure.nova.vpn.R;

/**
 * Instances come only from bind, because the constructor is private, so bind is the one place that
 * checks the views exist.
 */
public final class FragmentSslBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewSsl;

  @NonNull
  public final LinearLayout cnctstts;

  @NonNull
  public final ImageView connectingImg;

  @NonNull
  public final TextView connectingStts;

  @NonNull
  public final ImageView imgStts;

  @NonNull
  public final TableLayout mbpscounters;

  @NonNull
  public final RelativeLayout playlay;

  @NonNull
  public final ProgressBar progressConnecting;

  @NonNull
  public final TextView rxspeedssl;

  @NonNull
  public final TextView rxtotalssl;

  @NonNull
  public final TextView timeInfoTv;

  @NonNull
  public final TextView txspeedssl;

  @NonNull
  public final TextView txtotalssl;

  /**
   * Takes views that bind has already checked as non-null. The parameter order must match the call
   * in bind, since many arguments share the TextView type and a swap would still compile.
   */
  private FragmentSslBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationViewSsl, @NonNull LinearLayout cnctstts,
      @NonNull ImageView connectingImg, @NonNull TextView connectingStts,
      @NonNull ImageView imgStts, @NonNull TableLayout mbpscounters,
      @NonNull RelativeLayout playlay, @NonNull ProgressBar progressConnecting,
      @NonNull TextView rxspeedssl, @NonNull TextView rxtotalssl, @NonNull TextView timeInfoTv,
      @NonNull TextView txspeedssl, @NonNull TextView txtotalssl) {
    this.rootView = rootView;
    this.animationViewSsl = animationViewSsl;
    this.cnctstts = cnctstts;
    this.connectingImg = connectingImg;
    this.connectingStts = connectingStts;
    this.imgStts = imgStts;
    this.mbpscounters = mbpscounters;
    this.playlay = playlay;
    this.progressConnecting = progressConnecting;
    this.rxspeedssl = rxspeedssl;
    this.rxtotalssl = rxtotalssl;
    this.timeInfoTv = timeInfoTv;
    this.txspeedssl = txspeedssl;
    this.txtotalssl = txtotalssl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSslBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the result has no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSslBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. attachToRoot stays false so the call returns the
    // fragment_ssl root that bind casts, not parent.
    View root = inflater.inflate(R.layout.fragment_ssl, parent, false);
    // Requires a non-null parent when true. The view is added before bind, so if a child is
    // missing it stays attached when bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSslBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // A break from any of the thirteen checks jumps past the return to the exception code,
    // carrying the id last assigned. If several views are missing, only the earliest in this
    // order, starting at animation_view_ssl, is reported.
    missingId: {
      id = R.id.animation_view_ssl;
      LottieAnimationView animationViewSsl = ViewBindings.findChildViewById(rootView, id);
      if (animationViewSsl == null) {
        break missingId;
      }

      id = R.id.cnctstts;
      LinearLayout cnctstts = ViewBindings.findChildViewById(rootView, id);
      if (cnctstts == null) {
        break missingId;
      }

      id = R.id.connecting_img;
      ImageView connectingImg = ViewBindings.findChildViewById(rootView, id);
      if (connectingImg == null) {
        break missingId;
      }

      id = R.id.connecting_stts;
      TextView connectingStts = ViewBindings.findChildViewById(rootView, id);
      if (connectingStts == null) {
        break missingId;
      }

      id = R.id.img_stts;
      ImageView imgStts = ViewBindings.findChildViewById(rootView, id);
      if (imgStts == null) {
        break missingId;
      }

      id = R.id.mbpscounters;
      TableLayout mbpscounters = ViewBindings.findChildViewById(rootView, id);
      if (mbpscounters == null) {
        break missingId;
      }

      id = R.id.playlay;
      RelativeLayout playlay = ViewBindings.findChildViewById(rootView, id);
      if (playlay == null) {
        break missingId;
      }

      id = R.id.progress_connecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      // The rx and tx text views are four separate required ids; a layout that lacks any one of
      // them makes bind fail even if the other three exist.
      id = R.id.rxspeedssl;
      TextView rxspeedssl = ViewBindings.findChildViewById(rootView, id);
      if (rxspeedssl == null) {
        break missingId;
      }

      id = R.id.rxtotalssl;
      TextView rxtotalssl = ViewBindings.findChildViewById(rootView, id);
      if (rxtotalssl == null) {
        break missingId;
      }

      id = R.id.time_info_tv;
      TextView timeInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (timeInfoTv == null) {
        break missingId;
      }

      id = R.id.txspeedssl;
      TextView txspeedssl = ViewBindings.findChildViewById(rootView, id);
      if (txspeedssl == null) {
        break missingId;
      }

      id = R.id.txtotalssl;
      TextView txtotalssl = ViewBindings.findChildViewById(rootView, id);
      if (txtotalssl == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups returned views. Casting rootView to RelativeLayout
      // throws ClassCastException if the layout root is some other type.
      return new FragmentSslBinding((RelativeLayout) rootView, animationViewSsl, cnctstts,
          connectingImg, connectingStts, imgStts, mbpscounters, playlay, progressConnecting,
          rxspeedssl, rxtotalssl, timeInfoTv, txspeedssl, txtotalssl);
    }
    // Turns the failed id into package:id/entry form; for example, a missing txtotalssl gives a
    // message ending ':id/txtotalssl'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
