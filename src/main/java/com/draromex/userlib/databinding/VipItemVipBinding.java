/*
 * Binds the vip_item_vip layout. The root ConstraintLayout is exposed twice, through getRoot and
 * as itemLayout. Three text views are found by ID below the root. inflate builds the tree and
 * passes it to bind. bind fails fast: the first missing ID ends it with a NullPointerException
 * naming that ID.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class VipItemVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView rather than a separate child, so changes made through either reference
   * affect the one root view.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final MaterialTextView tvOldPrice;

  @NonNull
  public final MaterialTextView tvPrice;

  @NonNull
  public final MaterialTextView tvTitle;

  private VipItemVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull MaterialTextView tvOldPrice,
      @NonNull MaterialTextView tvPrice, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; the add below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vip_item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipItemVipBinding bind(@NonNull View rootView) {
    int id;
    // The root cast inside this block runs before any lookup, so a root that is not a
    // ConstraintLayout throws ClassCastException before any ID is checked. findChildViewById never
    // returns the root itself, which is why the root is not looked up by ID.
    missingId: {
      // The root view itself is the item layout.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // Lookup order is old price, then price, then title; the first absent one is the ID
      // reported.
      id = R.id.tv_old_price;
      MaterialTextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      MaterialTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as itemLayout; this second cast cannot
      // fail once the first one has succeeded.
      return new VipItemVipBinding((ConstraintLayout) rootView, itemLayout, tvOldPrice, tvPrice,
          tvTitle);
    }
    // id holds the ID whose lookup returned null; its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
