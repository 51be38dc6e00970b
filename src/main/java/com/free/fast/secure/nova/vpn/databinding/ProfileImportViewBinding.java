/*
 * Binds the views of the profile_import_view layout to typed, final fields so callers reach them
 * without their own lookups. A binding comes either from inflate, which inflates that layout and
 * hands the root to bind, or from bind on a view tree that already exists. bind searches for each
 * required child by id in a fixed order and wraps the two included button views in nested
 * TwoLineButtonBinding objects. It calls the private constructor only when every search succeeds,
 * so no public field is ever null.
 */
package com.free.fast.secure.nova.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.free.fast.secure.nova.vpn.R;
import com.google.android.material.textfield.TextInputEditText;

import org.strongswan.android.ui.widget.TextInputLayoutHelper;

/**
 * This class represents the bindings of the elements of the {@code profile_import_view} layout file.
 * The identifiers match the IDs found in the layout file.
 */
public final class ProfileImportViewBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts whatever root it receives to ScrollView
   * before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout basicDataGroup;

  @NonNull
  public final TextView existsWarning;

  @NonNull
  public final TextView gateway;

  @NonNull
  public final Button importUserCertificate;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayoutHelper passwordWrap;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * A nested binding rather than a plain view: bind finds the included view with id
   * remote_certificate and passes it to TwoLineButtonBinding.bind, so its inner views are reached
   * through this object; selectUserCertificate is built the same way.
   */
  @NonNull
  public final TwoLineButtonBinding remoteCertificate;

  @NonNull
  public final LinearLayout remoteCertificateGroup;

  @NonNull
  public final TwoLineButtonBinding selectUserCertificate;

  @NonNull
  public final LinearLayout userCertificateGroup;

  @NonNull
  public final TextInputEditText username;

  @NonNull
  public final LinearLayout usernamePasswordGroup;

  @NonNull
  public final TextInputLayoutHelper usernameWrap;

  @NonNull
  public final TextView vpnType;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null and the final fields keep these references for the life of the binding.
   */
  private ProfileImportViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout basicDataGroup,
      @NonNull TextView existsWarning, @NonNull TextView gateway,
      @NonNull Button importUserCertificate, @NonNull TextView name,
      @NonNull TextInputEditText password, @NonNull TextInputLayoutHelper passwordWrap,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TwoLineButtonBinding remoteCertificate,
      @NonNull LinearLayout remoteCertificateGroup,
      @NonNull TwoLineButtonBinding selectUserCertificate,
      @NonNull LinearLayout userCertificateGroup, @NonNull TextInputEditText username,
      @NonNull LinearLayout usernamePasswordGroup, @NonNull TextInputLayoutHelper usernameWrap,
      @NonNull TextView vpnType) {
    this.rootView = rootView;
    this.basicDataGroup = basicDataGroup;
    this.existsWarning = existsWarning;
    this.gateway = gateway;
    this.importUserCertificate = importUserCertificate;
    this.name = name;
    this.password = password;
    this.passwordWrap = passwordWrap;
    this.progressBar = progressBar;
    this.remoteCertificate = remoteCertificate;
    this.remoteCertificateGroup = remoteCertificateGroup;
    this.selectUserCertificate = selectUserCertificate;
    this.userCertificateGroup = userCertificateGroup;
    this.username = username;
    this.usernamePasswordGroup = usernamePasswordGroup;
    this.usernameWrap = usernameWrap;
    this.vpnType = vpnType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileImportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileImportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment always off and adds the root by hand below; giving parent here
    // still lets the inflater build layout parameters that suit it.
    View root = inflater.inflate(R.layout.profile_import_view, parent, false);
    if (attachToParent) {
      // Called directly on parent, so attachToParent may be true only when parent is non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry all sixteen required ids; the root itself must be a
   * ScrollView, or the cast in the final step throws ClassCastException.
   */
  @NonNull
  public static ProfileImportViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this labeled block with break, skipping the constructor, and id
    // still names the view that was missing. Example: with no password_wrap in the tree, the first
    // six searches succeed, the seventh breaks out, and the views found so far are discarded.
    missingId: {
      id = R.id.basic_data_group;
      // findChildViewById asks each direct child of rootView to search its own subtree, so the
      // root itself is never matched; the result is assigned to the declared type, so another view
      // class under this id throws ClassCastException.
      LinearLayout basicDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (basicDataGroup == null) {
        break missingId;
      }

      id = R.id.exists_warning;
      TextView existsWarning = ViewBindings.findChildViewById(rootView, id);
      if (existsWarning == null) {
        break missingId;
      }

      id = R.id.gateway;
      TextView gateway = ViewBindings.findChildViewById(rootView, id);
      if (gateway == null) {
        break missingId;
      }

      id = R.id.import_user_certificate;
      Button importUserCertificate = ViewBindings.findChildViewById(rootView, id);
      if (importUserCertificate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_wrap;
      TextInputLayoutHelper passwordWrap = ViewBindings.findChildViewById(rootView, id);
      if (passwordWrap == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remote_certificate;
      // Held as a plain View since only the nested binding needs its inner structure; the null
      // check comes first so TwoLineButtonBinding.bind is never handed null.
      View remoteCertificate = ViewBindings.findChildViewById(rootView, id);
      if (remoteCertificate == null) {
        break missingId;
      }
      TwoLineButtonBinding binding_remoteCertificate = TwoLineButtonBinding.bind(remoteCertificate);

      id = R.id.remote_certificate_group;
      LinearLayout remoteCertificateGroup = ViewBindings.findChildViewById(rootView, id);
      if (remoteCertificateGroup == null) {
        break missingId;
      }

      id = R.id.select_user_certificate;
      View selectUserCertificate = ViewBindings.findChildViewById(rootView, id);
      if (selectUserCertificate == null) {
        break missingId;
      }
      TwoLineButtonBinding binding_selectUserCertificate = TwoLineButtonBinding.bind(selectUserCertificate);

      id = R.id.user_certificate_group;
      LinearLayout userCertificateGroup = ViewBindings.findChildViewById(rootView, id);
      if (userCertificateGroup == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_password_group;
      LinearLayout usernamePasswordGroup = ViewBindings.findChildViewById(rootView, id);
      if (usernamePasswordGroup == null) {
        break missingId;
      }

      id = R.id.username_wrap;
      TextInputLayoutHelper usernameWrap = ViewBindings.findChildViewById(rootView, id);
      if (usernameWrap == null) {
        break missingId;
      }

      id = R.id.vpn_type;
      TextView vpnType = ViewBindings.findChildViewById(rootView, id);
      if (vpnType == null) {
        break missingId;
      }

      return new ProfileImportViewBinding((ScrollView) rootView, basicDataGroup, existsWarning,
          gateway, importUserCertificate, name, password, passwordWrap, progressBar,
          binding_remoteCertificate, remoteCertificateGroup, binding_selectUserCertificate,
          userCertificateGroup, username, usernamePasswordGroup, usernameWrap, vpnType);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // an entry such as vpn_type rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
