/*
 * Binds the pai activity layout to typed final fields. The ConstraintLayout root holds a CameraX
 * PreviewView, an AppCompat Toolbar, three AppCompatImageViews and two MaterialTextViews. inflate
 * creates the view tree and hands its root to bind, which resolves the seven children in a fixed
 * order and throws at the first one missing. The binding only exposes these views; camera setup
 * and toolbar handling happen in the code that uses them.
 */
package com.rentevan.paizhaoshushu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rentevan.paizhaoshushu.R;

public final class PaiActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlash;

  @NonNull
  public final AppCompatImageView ivPai;

  @NonNull
  public final AppCompatImageView ivResult;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvGallery;

  @NonNull
  public final MaterialTextView tvTop;

  private PaiActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFlash, @NonNull AppCompatImageView ivPai,
      @NonNull AppCompatImageView ivResult, @NonNull PreviewView previewView,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tvGallery,
      @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.ivFlash = ivFlash;
    this.ivPai = ivPai;
    this.ivResult = ivResult;
    this.previewView = previewView;
    this.toolbar = toolbar;
    this.tvGallery = tvGallery;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaiActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which suits setting the returned root as an
    // activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaiActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root manually below keeps both overloads on one
    // path. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pai_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaiActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_flash;
      AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_pai;
      AppCompatImageView ivPai = ViewBindings.findChildViewById(rootView, id);
      if (ivPai == null) {
        break missingId;
      }

      id = R.id.iv_result;
      AppCompatImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      // The field previewView is filled from the id pv, so searching the layout for previewView
      // will not find this view, and renaming pv means changing this constant.
      id = R.id.pv;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The element under this id must be the AppCompat Toolbar class or a subclass, because the
      // generic lookup's result is cast to this type on assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The lookup uses R.id.tv_gallary, so the layout must declare exactly that id even though
      // the field is named tvGallery.
      id = R.id.tv_gallary;
      MaterialTextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The argument order must match the constructor. Three AppCompatImageViews and two
      // MaterialTextViews share types, so a swap among them would compile and bind the wrong view.
      return new PaiActivityBinding((ConstraintLayout) rootView, ivFlash, ivPai, ivResult,
          previewView, toolbar, tvGallery, tvTop);
    }
    // The failing id is turned into a resource name, for example package:id/pv if the preview view
    // is absent, so the message names the view by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
