/*
 * Holds typed references to the views of the sign-up layout, which has the same account and
 * password fields as sign-in plus a second password field. Instances are made only through inflate
 * or bind. inflate creates the view tree from R.layout.sign_up_activity, attaches it to the parent
 * if asked, then hands the root to bind. bind finds each required view in turn and fails with a
 * NullPointerException naming the first one that is absent. A successful bind yields an object
 * whose public fields are all non-null.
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

public final class SignUpActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final MaterialAutoCompleteTextView etAccount;

  @NonNull
  public final MaterialAutoCompleteTextView etPwd;

  /**
   * Looked up separately from etPwd under its own id. The two fields refer to distinct views in
   * the layout.
   */
  @NonNull
  public final MaterialAutoCompleteTextView etPwdAgain;

  @NonNull
  public final AppCompatImageView ivAgree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tv2;

  @NonNull
  public final MaterialTextView tvContract;

  @NonNull
  public final MaterialTextView tvSignIn;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * The arguments follow the same order as the lookups in bind, with the root first.
   */
  private SignUpActivityBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnCommit,
      @NonNull MaterialAutoCompleteTextView etAccount, @NonNull MaterialAutoCompleteTextView etPwd,
      @NonNull MaterialAutoCompleteTextView etPwdAgain, @NonNull AppCompatImageView ivAgree,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tv1, @NonNull MaterialTextView tv2,
      @NonNull MaterialTextView tvContract, @NonNull MaterialTextView tvSignIn,
      @NonNull MaterialTextView tvTop) {
    this.root = root;
    this.btnCommit = btnCommit;
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.ivAgree = ivAgree;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvContract = tvContract;
    this.tvSignIn = tvSignIn;
    this.tvTop = tvTop;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience overload for callers such as an activity that set the root as their content view
   * themselves.
   */
  @NonNull
  public static SignUpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, since with true LayoutInflater
    // would return the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.sign_up_activity, parent, false);
    // If attachToParent is true, parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpActivityBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for, so the failure message after the block can name
    // it.
    int id;
    // Leaving this block early skips the constructor call and falls through to the exception.
    missingId: {
      id = R.id.btn_commit;
      // Returns null if no view under rootView carries this id. That null is the only signal for a
      // missing view.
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

      id = R.id.et_pwd_again;
      MaterialAutoCompleteTextView etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      AppCompatImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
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

      id = R.id.tv_2;
      MaterialTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      MaterialTextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      MaterialTextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other class
      // throws ClassCastException.
      return new SignUpActivityBinding((ConstraintLayout) rootView, btnCommit, etAccount, etPwd,
          etPwdAgain, ivAgree, toolbar, tv1, tv2, tvContract, tvSignIn, tvTop);
    }
    // Example: if every view through iv_agree is found but toolbar is not, id still equals
    // R.id.toolbar. The exception text then ends with the resource name for id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
