/*
 * Binds the vip_activity layout. inflate builds the tree, and bind gathers sixteen required
 * descendants by ID into final public fields. getRoot returns the ConstraintLayout root. The
 * fields include two RecyclerViews, two LinearLayoutCompat containers with their images, a toolbar
 * and several text views. The binding only holds these references and sets no adapters, layout
 * managers, listeners or text. bind fails fast: an absent ID or a mismatched view class aborts it
 * with an exception, so every returned instance has all fields filled.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class VipActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivPayAli;

  @NonNull
  public final AppCompatImageView ivPayWx;

  @NonNull
  public final LinearLayoutCompat layoutPayAli;

  @NonNull
  public final LinearLayoutCompat layoutPayWx;

  /**
   * The binding only holds the RecyclerView references found in the layout; it never sets an
   * adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvGood;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  /**
   * Typed AppCompatTextView, unlike tv1; a MaterialTextView under tv_2 would also pass, since it
   * extends AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tv2;

  @NonNull
  public final AppCompatTextView tv3;

  @NonNull
  public final MaterialTextView tvCommit;

  @NonNull
  public final AppCompatTextView tvContract;

  @NonNull
  public final MaterialTextView tvNickname;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * Declared as plain View, so any view class under v_1 is accepted and only its absence fails
   * bind.
   */
  @NonNull
  public final View v1;

  /**
   * Reachable only from bind, which guarantees each argument is a non-null view already found in
   * the tree.
   */
  private VipActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivHeader, @NonNull AppCompatImageView ivPayAli,
      @NonNull AppCompatImageView ivPayWx, @NonNull LinearLayoutCompat layoutPayAli,
      @NonNull LinearLayoutCompat layoutPayWx, @NonNull RecyclerView rvGood,
      @NonNull RecyclerView rvInfo, @NonNull Toolbar toolbar, @NonNull MaterialTextView tv1,
      @NonNull AppCompatTextView tv2, @NonNull AppCompatTextView tv3,
      @NonNull MaterialTextView tvCommit, @NonNull AppCompatTextView tvContract,
      @NonNull MaterialTextView tvNickname, @NonNull MaterialTextView tvTop, @NonNull View v1) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivPayAli = ivPayAli;
    this.ivPayWx = ivPayWx;
    this.layoutPayAli = layoutPayAli;
    this.layoutPayWx = layoutPayWx;
    this.rvGood = rvGood;
    this.rvInfo = rvInfo;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCommit = tvCommit;
    this.tvContract = tvContract;
    this.tvNickname = tvNickname;
    this.tvTop = tvTop;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree whose root has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive LayoutParams here; attaching is a separate step.
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a binding failure can leave the inflated view already added to
    // parent.
    return bind(root);
  }

  /**
   * Checks the sixteen IDs in the order of the fields and stops at the first absent one. For
   * example, if both rv_good and tv_commit are missing, the message names rv_good, because it is
   * checked first.
   */
  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block knows which ID failed.
    int id;
    // A break skips the return and lands on the throw below; falling off the block's end is
    // impossible, because the block ends in a return.
    missingId: {
      id = R.id.iv_header;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_pay_ali;
      AppCompatImageView ivPayAli = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAli == null) {
        break missingId;
      }

      id = R.id.iv_pay_wx;
      AppCompatImageView ivPayWx = ViewBindings.findChildViewById(rootView, id);
      if (ivPayWx == null) {
        break missingId;
      }

      id = R.id.layout_pay_ali;
      LinearLayoutCompat layoutPayAli = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayAli == null) {
        break missingId;
      }

      id = R.id.layout_pay_wx;
      LinearLayoutCompat layoutPayWx = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayWx == null) {
        break missingId;
      }

      id = R.id.rv_good;
      RecyclerView rvGood = ViewBindings.findChildViewById(rootView, id);
      if (rvGood == null) {
        break missingId;
      }

      id = R.id.rv_info;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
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
      AppCompatTextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      AppCompatTextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      MaterialTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      AppCompatTextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a ConstraintLayout surfaces
      // as ClassCastException only when all children exist.
      return new VipActivityBinding((ConstraintLayout) rootView, ivHeader, ivPayAli, ivPayWx,
          layoutPayAli, layoutPayWx, rvGood, rvInfo, toolbar, tv1, tv2, tv3, tvCommit, tvContract,
          tvNickname, tvTop, v1);
    }
    // The int ID is resolved to its resource name so the exception reads as a layout ID rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
