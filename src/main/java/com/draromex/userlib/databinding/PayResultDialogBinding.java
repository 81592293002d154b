/*
 * Binds the three text views of the pay_result_dialog layout under a LinearLayoutCompat root.
 * inflate creates the tree and bind checks the views in order, returning a binding only when all
 * three exist.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class PayResultDialogBinding implements ViewBinding {
  /**
   * This is the root that was looked up, returned as a LinearLayoutCompat by getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvCommit;

  @NonNull
  public final MaterialTextView tvTitle;

  private PayResultDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tvCancel, @NonNull MaterialTextView tvCommit,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from its XML and remains unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root, which bind needs. A given parent is used
    // only for LayoutParams here.
    View root = inflater.inflate(R.layout.pay_result_dialog, parent, false);
    if (attachToParent) {
      // This throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // id holds the ID being searched, so after a break it is the missing one. For example, if
    // tv_cancel exists but tv_commit does not, it holds R.id.tv_commit and tv_title is never
    // checked.
    missingId: {
      id = R.id.tv_cancel;
      MaterialTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      MaterialTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This throws ClassCastException unless the root view is a LinearLayoutCompat.
      return new PayResultDialogBinding((LinearLayoutCompat) rootView, tvCancel, tvCommit, tvTitle);
    }
    // The exception text ends with the package:id/entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
