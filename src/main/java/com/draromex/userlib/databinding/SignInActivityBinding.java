/*
 * Holds typed references to the views of the sign-in layout, so callers can reach them without
 * doing their own lookups. Callers get an instance from inflate, which builds the view tree from
 * R.layout.sign_in_activity, or from bind, which wraps a tree that already exists. Both paths end
 * in bind. bind resolves every required id once and passes the results to the private constructor,
 * so each public field is set exactly once and is non-null from then on. The layout root must be a
 * ConstraintLayout.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class SignInActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final MaterialAutoCompleteTextView etAccount;

  @NonNull
  public final MaterialAutoCompleteTextView etPwd;

  @NonNull
  public final AppCompatImageView ivAgree;

  @NonNull
  public final AppCompatImageView ivQq;

  @NonNull
  public final AppCompatImageView ivWx;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tvContract;

  @NonNull
  public final MaterialTextView tvForgot;

  @NonNull
  public final MaterialTextView tvSignUp;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * Private, so only bind can create an instance, and bind has already checked every argument
   * against null.
   */
  private SignInActivityBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnCommit, @NonNull MaterialAutoCompleteTextView etAccount,
      @NonNull MaterialAutoCompleteTextView etPwd, @NonNull AppCompatImageView ivAgree,
      @NonNull AppCompatImageView ivQq, @NonNull AppCompatImageView ivWx,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tv1,
      @NonNull MaterialTextView tvContract, @NonNull MaterialTextView tvForgot,
      @NonNull MaterialTextView tvSignUp, @NonNull MaterialTextView tvTop) {
    this.root = root;
    this.btnCommit = btnCommit;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.ivAgree = ivAgree;
    this.ivQq = ivQq;
    this.ivWx = ivWx;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tvContract = tvContract;
    this.tvForgot = tvForgot;
    this.tvSignUp = tvSignUp;
    this.tvTop = tvTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Builds a detached tree: with no parent, the root gets no layout params from a container and is
   * not added to any view group.
   */
  @NonNull
  public static SignInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach. With true,
    // LayoutInflater returns the parent instead of the layout root, and bind needs the layout
    // root. The parent is still passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.sign_in_activity, parent, false);
    // Adding the view here gives the same tree as attaching during inflation, while root keeps
    // pointing at the inflated layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when the block is left early it holds the id that was not
    // found.
    int id;
    // Each check breaks out of this labelled block at the first missing view. The return inside
    // the block runs only if every lookup succeeds.
    missingId: {
      id = R.id.btn_commit;
      // Searches the views under rootView for the id and returns null if none has it. The returned
      // view is cast to the declared variable type, so a view of a different class fails here with
      // ClassCastException.
      MaterialButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_account;
      MaterialAutoCompleteTextView etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      MaterialAutoCompleteTextView etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      AppCompatImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_qq;
      AppCompatImageView ivQq = ViewBindings.findChildViewById(rootView, id);
      if (ivQq == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      AppCompatImageView ivWx = ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      MaterialTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      MaterialTextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_forgot;
      MaterialTextView tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      MaterialTextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is a different view class.
      return new SignInActivityBinding((ConstraintLayout) rootView, btnCommit, etAccount, etPwd,
          ivAgree, ivQq, ivWx, toolbar, tv1, tvContract, tvForgot, tvSignUp, tvTop);
    }
    // Reached only after a break. Example: if btn_commit and et_account are found but et_pwd is
    // not, id is R.id.et_pwd here. The message then ends with the full resource name of id/et_pwd,
    // and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
