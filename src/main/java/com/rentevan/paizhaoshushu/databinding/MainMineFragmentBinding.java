/*
 * Binds the mine fragment layout, a ConstraintLayout root with one AppCompatImageView, one
 * RecyclerView and five MaterialTextViews, to final public fields. inflate builds the view tree
 * from the layout and passes its root to bind. bind finds each child in a fixed order, stops at
 * the first one it cannot find, and otherwise passes all seven to the private constructor. Nothing
 * here configures the views, so the caller sets up the RecyclerView and the listeners after
 * binding.
 */
package com.rentevan.paizhaoshushu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rentevan.paizhaoshushu.R;

public final class MainMineFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivNodata;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final MaterialTextView tvAll;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvDelete;

  @NonNull
  public final MaterialTextView tvEdit;

  @NonNull
  public final MaterialTextView tvTop;

  private MainMineFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivNodata, @NonNull RecyclerView rvImage,
      @NonNull MaterialTextView tvAll, @NonNull MaterialTextView tvCancel,
      @NonNull MaterialTextView tvDelete, @NonNull MaterialTextView tvEdit,
      @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.ivNodata = ivNodata;
    this.rvImage = rvImage;
    this.tvAll = tvAll;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent-derived layout params; callers
    // that need the params or attachment use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_mine_fragment, parent, false);
    // The root is added only after inflation with attach set to false, so it is added at most
    // once. A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMineFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_nodata;
      AppCompatImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      // The RecyclerView's adapter and layout manager are not touched here; the binding only hands
      // back the instance found in the layout.
      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.tv_all;
      // Each generic lookup is cast to the declared type on assignment, so an element of another
      // class under this id fails with ClassCastException instead of returning null.
      MaterialTextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      MaterialTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      MaterialTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Five parameters share the MaterialTextView type, so the argument order is the only thing
      // tying tv_all, tv_cancel, tv_delete, tv_edit and tv_top to the matching fields; a swap
      // still compiles.
      return new MainMineFragmentBinding((ConstraintLayout) rootView, ivNodata, rvImage, tvAll,
          tvCancel, tvDelete, tvEdit, tvTop);
    }
    // If tv_cancel were the first missing view, id would hold R.id.tv_cancel here and the message
    // would end with a name of the form package:id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
