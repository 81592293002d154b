/*
 * Gives typed access to the views of the sign_in_wx_activity layout. inflate builds the tree and
 * hands it to bind. bind looks up each required id in a fixed order and stops at the first one
 * that is absent; otherwise it constructs the binding with the root cast to ConstraintLayout.
 * Every field is final and set once, so an instance stays tied to the single view tree it was
 * built from.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class SignInWxActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnAccount;

  @NonNull
  public final MaterialButton btnQq;

  @NonNull
  public final MaterialButton btnWx;

  @NonNull
  public final AppCompatImageView ivAgree;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tv1;

  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tvContract;

  @NonNull
  public final MaterialTextView tvTop;

  private SignInWxActivityBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnAccount, @NonNull MaterialButton btnQq,
      @NonNull MaterialButton btnWx, @NonNull AppCompatImageView ivAgree,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tv1, @NonNull AppCompatTextView tv2,
      @NonNull AppCompatTextView tvContract, @NonNull MaterialTextView tvTop) {
    this.root = root;
    this.btnAccount = btnAccount;
    this.btnQq = btnQq;
    this.btnWx = btnWx;
    this.ivAgree = ivAgree;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvContract = tvContract;
    this.tvTop = tvTop;
  }

  /**
   * Narrows the return type from View to ConstraintLayout, so callers need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SignInWxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the tree comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInWxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that LayoutInflater returns the inflated root rather than
    // the parent. Any attaching is done below.
    View root = inflater.inflate(R.layout.sign_in_wx_activity, parent, false);
    // Attaches only on request. The parent is only used for the root's layout params when this is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInWxActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and a break leaves id naming the view that failed.
    missingId: {
      id = R.id.btn_account;
      MaterialButton btnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnAccount == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      MaterialButton btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      MaterialButton btnWx = ViewBindings.findChildViewById(rootView, id);
      if (btnWx == null) {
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
      // Unlike the sign-in binding, tv1 here is an AppCompatTextView. If the layout's view at tv_1
      // is not assignable to that class, this assignment throws ClassCastException instead of
      // taking the missing-view path.
      AppCompatTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      AppCompatTextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new SignInWxActivityBinding((ConstraintLayout) rootView, btnAccount, btnQq, btnWx,
          ivAgree, toolbar, tv1, tv2, tvContract, tvTop);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view.
    // Example: without iv_agree, the three buttons are found, and then the message names
    // id/iv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
