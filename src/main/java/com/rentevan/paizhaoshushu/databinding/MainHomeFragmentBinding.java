/*
 * Binds the home fragment layout, a ConstraintLayout root with five AppCompatImageViews and one
 * MaterialTextView, to final public fields. inflate creates the view tree and hands it to bind.
 * bind looks up the six children one after another and builds the binding only when all are
 * present. The private constructor sets each field once, so callers read the views from the
 * returned object and never reassign them.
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

public final class MainHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final AppCompatImageView ivHome1;

  @NonNull
  public final AppCompatImageView ivHome2;

  @NonNull
  public final AppCompatImageView ivHome3;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final MaterialTextView tvTop;

  private MainHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBanner, @NonNull AppCompatImageView ivHome1,
      @NonNull AppCompatImageView ivHome2, @NonNull AppCompatImageView ivHome3,
      @NonNull AppCompatImageView ivSetting, @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivHome1 = ivHome1;
    this.ivHome2 = ivHome2;
    this.ivHome3 = ivHome3;
    this.ivSetting = ivSetting;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params, so a container that receives the root later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the root is added by the next lines,
    // and only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.main_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order, and the first one that returns null leaves the block with id
      // still holding that view's id. For example, if iv_home_2 is absent, id is R.id.iv_home_2,
      // and iv_home_3, iv_setting and tv_top are never searched.
      id = R.id.iv_banner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_home_1;
      AppCompatImageView ivHome1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome1 == null) {
        break missingId;
      }

      id = R.id.iv_home_2;
      AppCompatImageView ivHome2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome2 == null) {
        break missingId;
      }

      id = R.id.iv_home_3;
      AppCompatImageView ivHome3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHome3 == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters. Four of them are
      // AppCompatImageViews, so swapping two would still compile but bind the wrong views.
      return new MainHomeFragmentBinding((ConstraintLayout) rootView, ivBanner, ivHome1, ivHome2,
          ivHome3, ivSetting, tvTop);
    }
    // getResourceName turns the int id into a readable name of the form package:id/iv_home_2 for
    // the message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
