/*
 * Binds the main activity layout, a ConstraintLayout root holding a BottomNavigationView and a
 * FrameLayout, to typed final fields. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves the two children in order and constructs the binding only when both
 * exist. bind can also be called on its own for a view tree that is already inflated.
 */
package com.rentevan.paizhaoshushu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentevan.paizhaoshushu.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout layoutContent;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with false lets the inflater use parent's layout params for the root
    // without attaching it, so attaching is left to the next step. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The labeled block has two exits: a return once every lookup succeeds, or a break on the
    // first null lookup, which leads to the throw below.
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view message.
      return new MainActivityBinding((ConstraintLayout) rootView, bottomNav, layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
