/*
 * Binds the five views of the rating_window layout, rooted in a LinearLayout, to final fields that
 * bind fills only after every view is found by id. inflate builds the layout, optionally adds it
 * to a parent, then calls bind; a missing view makes bind throw with the absent id's name.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;

/**
 * This class represents the bindings of the elements of the {@code rating_window} layout file.
 * The identifiers match the IDs found in the layout file.
 */
public final class RatingWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final Button btnRt;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView16;

  /**
   * Only bind calls this, after all five lookups return views.
   */
  private RatingWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLater,
      @NonNull Button btnRt, @NonNull ImageView imageView4, @NonNull TextView textView14,
      @NonNull TextView textView16) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnRt = btnRt;
    this.imageView4 = imageView4;
    this.textView14 = textView14;
    this.textView16 = textView16;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.rating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup assigns id before searching, so a break leaves it naming the view not found; for
    // example, if textView14 is absent, three searches succeed and the fourth breaks out.
    missingId: {
      id = R.id.btn_later;
      // btn_later is taken as a TextView and btn_rt as a Button; a view of any other class under
      // either id throws ClassCastException on assignment.
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_rt;
      Button btnRt = ViewBindings.findChildViewById(rootView, id);
      if (btnRt == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new RatingWindowBinding((LinearLayout) rootView, btnLater, btnRt, imageView4,
          textView14, textView16);
    }
    // The id is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
