/*
 * Gives typed access to the nine required views of the reset_pwd_activity layout, including four
 * input fields. inflate builds the view tree and passes it to bind, which searches for each view
 * in a fixed order. bind builds the binding only when all nine exist and otherwise throws with the
 * first missing ID. Callers place getRoot() in the window and work through the public fields,
 * which stay fixed after construction.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class ResetPwdActivityBinding implements ViewBinding {
  /**
   * This is the root of the tree that bind searched. It is kept private and exposed through
   * getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final MaterialAutoCompleteTextView etCode;

  @NonNull
  public final MaterialAutoCompleteTextView etMobile;

  /**
   * This field and etPwdAgain are separate views with their own IDs; bind requires both, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final MaterialAutoCompleteTextView etPwd;

  @NonNull
  public final MaterialAutoCompleteTextView etPwdAgain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tvGetCode;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * The constructor is private and only bind calls it, after confirming that every view it passes
   * is non-null.
   */
  private ResetPwdActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCommit, @NonNull MaterialAutoCompleteTextView etCode,
      @NonNull MaterialAutoCompleteTextView etMobile, @NonNull MaterialAutoCompleteTextView etPwd,
      @NonNull MaterialAutoCompleteTextView etPwdAgain, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tv1, @NonNull MaterialTextView tvGetCode,
      @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tvGetCode = tvGetCode;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Using a null parent gives the root no LayoutParams from its XML attributes and leaves it
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind must receive, not
    // parent. A non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.reset_pwd_activity, parent, false);
    if (attachToParent) {
      // The caller must supply a parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPwdActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each step writes id before its search, so after a break id holds the ID that was not found.
    // For example, if btn_commit through et_pwd are present but et_pwd_again is absent, it holds
    // R.id.et_pwd_again and the last four lookups are skipped.
    missingId: {
      id = R.id.btn_commit;
      MaterialButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_code;
      MaterialAutoCompleteTextView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      MaterialAutoCompleteTextView etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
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

      id = R.id.tv_get_code;
      MaterialTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new ResetPwdActivityBinding((ConstraintLayout) rootView, btnCommit, etCode, etMobile,
          etPwd, etPwdAgain, toolbar, tv1, tvGetCode, tvTop);
    }
    // The failed ID becomes its package:id/entry resource name, which is added to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
