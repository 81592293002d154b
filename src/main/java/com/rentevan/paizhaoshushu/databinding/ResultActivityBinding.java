/*
 * Binds the result activity layout, a ConstraintLayout root with two AppCompatImageViews and three
 * MaterialTextViews, to final public fields. Both inflate overloads inflate the layout and pass
 * the root to bind. bind checks each child in order and builds the binding only once all five are
 * found. A missing child produces a NullPointerException that names the first absent id.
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

public final class ResultActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDot;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final MaterialTextView tvBack;

  @NonNull
  public final MaterialTextView tvCount;

  @NonNull
  public final MaterialTextView tvDelete;

  private ResultActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDot, @NonNull AppCompatImageView ivResult,
      @NonNull MaterialTextView tvBack, @NonNull MaterialTextView tvCount,
      @NonNull MaterialTextView tvDelete) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivResult = ivResult;
    this.tvBack = tvBack;
    this.tvCount = tvCount;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent and without attaching, leaving the caller to
    // place the root, for example as an activity content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; adding the root happens on the next lines,
    // so it is never attached twice.
    View root = inflater.inflate(R.layout.result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // If iv_result and tv_back exist but iv_dot does not, the block exits at this first lookup
      // and the message names iv_dot, because id still holds R.id.iv_dot.
      id = R.id.iv_dot;
      AppCompatImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_result;
      AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_back;
      MaterialTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MaterialTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      MaterialTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast to ConstraintLayout and the constructor call run only after all five lookups
      // return non-null, so the @NonNull fields never hold null.
      return new ResultActivityBinding((ConstraintLayout) rootView, ivDot, ivResult, tvBack,
          tvCount, tvDelete);
    }
    // getResourceName needs an id known to the root's resources; otherwise it throws
    // Resources.NotFoundException before the NullPointerException can be built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
