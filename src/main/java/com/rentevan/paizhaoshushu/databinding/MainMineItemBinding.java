/*
 * Binds a layout whose ConstraintLayout root holds two AppCompatImageViews and two
 * MaterialTextViews. inflate creates the views and bind resolves the four children before building
 * the immutable binding. Because bind accepts any existing root view, the same lookup serves
 * freshly inflated views and views created elsewhere.
 */
package com.rentevan.paizhaoshushu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rentevan.paizhaoshushu.R;

public final class MainMineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChk;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final MaterialTextView tvCount;

  @NonNull
  public final MaterialTextView tvDate;

  private MainMineItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivChk,
      @NonNull AppCompatImageView ivImage, @NonNull MaterialTextView tvCount,
      @NonNull MaterialTextView tvDate) {
    this.rootView = rootView;
    this.ivChk = ivChk;
    this.ivImage = ivImage;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params derived from a container, so
    // the container that later receives it decides its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false gives the root parent-specific layout params, and
    // the caller decides whether to add it now through attachToParent or later itself.
    View root = inflater.inflate(R.layout.main_mine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMineItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // The four lookups run in declaration order. If iv_image is missing, ivChk has already been
      // found, but the block exits with id set to R.id.iv_image and tv_count and tv_date are not
      // searched.
      id = R.id.iv_chk;
      AppCompatImageView ivChk = ViewBindings.findChildViewById(rootView, id);
      if (ivChk == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MaterialTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      MaterialTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child is found, so a layout
      // with a different root type fails at this line.
      return new MainMineItemBinding((ConstraintLayout) rootView, ivChk, ivImage, tvCount, tvDate);
    }
    // getResourceName gives a name like package:id/tv_date for the failing id. An id unknown to
    // these resources raises Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
