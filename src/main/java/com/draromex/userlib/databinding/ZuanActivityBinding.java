/*
 * Binds the zuan_activity layout. inflate builds the view tree, and bind finds six required
 * descendants below a ConstraintLayout root: a nested ConstraintLayout, a RecyclerView, a toolbar
 * and three text views. The instance keeps them in final public fields and exposes the root
 * through getRoot. The binding sets no adapter, text or listener; callers do that through the
 * fields. A missing ID stops bind with a NullPointerException that names the first absent ID.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class ZuanActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found below the root under layout_1, so it is a nested container and never the root object.
   */
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvTag;

  @NonNull
  public final MaterialTextView tvTop;

  @NonNull
  public final MaterialTextView tvTotalCount;

  /**
   * Private; only bind creates instances, after confirming that all six views exist.
   */
  private ZuanActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout1, @NonNull RecyclerView rvItem, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tvTag, @NonNull MaterialTextView tvTop,
      @NonNull MaterialTextView tvTotalCount) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
    this.tvTag = tvTag;
    this.tvTop = tvTop;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZuanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZuanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflating so parent can shape LayoutParams without the
    // inflater adding the view; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.zuan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups run in field order, and a missing view ends them at once. For example, with
   * rv_item absent, toolbar and the text views are never searched, and the error names rv_item.
   */
  @NonNull
  public static ZuanActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the throw; the block can only end by returning a full
    // binding or breaking out.
    missingId: {
      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      MaterialTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      MaterialTextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up only after all six children are
      // found.
      return new ZuanActivityBinding((ConstraintLayout) rootView, layout1, rvItem, toolbar, tvTag,
          tvTop, tvTotalCount);
    }
    // getResourceName converts the failed int ID into its name for the message and throws
    // Resources.NotFoundException for an ID unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
