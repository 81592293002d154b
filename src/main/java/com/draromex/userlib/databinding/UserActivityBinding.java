/*
 * Binds the user_activity layout to typed fields, so callers can use the views without looking
 * each one up. inflate builds the view tree from that layout and passes its root to bind. bind
 * finds each required descendant by ID and builds one instance whose fields never change. Callers
 * show getRoot as the content and use the public fields to read or change the toolbar, images,
 * text views and logoff button. bind also works on a tree inflated elsewhere, if every listed ID
 * exists below a ConstraintLayout root; otherwise it throws and never returns a partial binding.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class UserActivityBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, as ViewBinding requires; it is the same object given
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogoff;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivMobile;

  @NonNull
  public final AppCompatImageView ivVip;

  /**
   * Found by the ID layout_1 below the root, so it is a nested ConstraintLayout and never the root
   * object itself.
   */
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvLogout;

  @NonNull
  public final MaterialTextView tvMobile;

  @NonNull
  public final MaterialTextView tvMobileValue;

  @NonNull
  public final MaterialTextView tvNickname;

  @NonNull
  public final MaterialTextView tvNicknameValue;

  @NonNull
  public final MaterialTextView tvPwd;

  @NonNull
  public final MaterialTextView tvTop;

  @NonNull
  public final MaterialTextView tvVip;

  @NonNull
  public final MaterialTextView tvVipValue;

  /**
   * Private, so instances come only from bind after every view has been found; the arguments are
   * stored as given, with no further checks.
   */
  private UserActivityBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLogoff,
      @NonNull AppCompatImageView ivHeader, @NonNull AppCompatImageView ivMobile,
      @NonNull AppCompatImageView ivVip, @NonNull ConstraintLayout layout1,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tvLogout, @NonNull MaterialTextView tvMobile,
      @NonNull MaterialTextView tvMobileValue, @NonNull MaterialTextView tvNickname,
      @NonNull MaterialTextView tvNicknameValue, @NonNull MaterialTextView tvPwd,
      @NonNull MaterialTextView tvTop, @NonNull MaterialTextView tvVip,
      @NonNull MaterialTextView tvVipValue) {
    this.rootView = rootView;
    this.btnLogoff = btnLogoff;
    this.ivHeader = ivHeader;
    this.ivMobile = ivMobile;
    this.ivVip = ivVip;
    this.layout1 = layout1;
    this.toolbar = toolbar;
    this.tvLogout = tvLogout;
    this.tvMobile = tvMobile;
    this.tvMobileValue = tvMobileValue;
    this.tvNickname = tvNickname;
    this.tvNicknameValue = tvNicknameValue;
    this.tvPwd = tvPwd;
    this.tvTop = tvTop;
    this.tvVip = tvVip;
    this.tvVipValue = tvVipValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a container and is not attached to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams that suit parent without
    // adding the view; the add happens below only on request. With attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing ID throws while the new view is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Looks up fifteen views in a fixed order and stops at the first one that is absent, so the
   * message names that ID even if later ones are missing too. findChildViewById searches the
   * root's descendants, not the root itself. The result is cast to the declared field type, so a
   * view of another class under a matching ID fails with a ClassCastException.
   */
  @NonNull
  public static UserActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every break leaves this labelled block and falls through to the throw; only a complete set
    // of views reaches the return.
    missingId: {
      id = R.id.btn_logoff;
      MaterialButton btnLogoff = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoff == null) {
        break missingId;
      }

      id = R.id.iv_header;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_mobile;
      AppCompatImageView ivMobile = ViewBindings.findChildViewById(rootView, id);
      if (ivMobile == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      MaterialTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      MaterialTextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_mobile_value;
      MaterialTextView tvMobileValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileValue == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_value;
      MaterialTextView tvNicknameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameValue == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      MaterialTextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      MaterialTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_vip_value;
      MaterialTextView tvVipValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValue == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new UserActivityBinding((ConstraintLayout) rootView, btnLogoff, ivHeader, ivMobile,
          ivVip, layout1, toolbar, tvLogout, tvMobile, tvMobileValue, tvNickname, tvNicknameValue,
          tvPwd, tvTop, tvVip, tvVipValue);
    }
    // getResourceName turns the int ID into a readable name of the form package:type/entry, for
    // example one ending in id/tv_pwd; it throws Resources.NotFoundException if the root's
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
