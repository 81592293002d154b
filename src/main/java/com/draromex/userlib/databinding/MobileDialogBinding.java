/*
 * Binds the four text views of the mobile_dialog layout under a LinearLayoutCompat root. inflate
 * builds the tree and calls bind, which either returns a binding with every view set or throws on
 * the first view it cannot find.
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

public final class MobileDialogBinding implements ViewBinding {
  /**
   * This is the root of the looked-up tree, returned by getRoot with the LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvCommit;

  @NonNull
  public final MaterialTextView tvOldMobile;

  @NonNull
  public final MaterialTextView tvTitle;

  private MobileDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView tvCancel, @NonNull MaterialTextView tvCommit,
      @NonNull MaterialTextView tvOldMobile, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
    this.tvOldMobile = tvOldMobile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no LayoutParams from XML and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the dialog's own root for bind, while a non-null parent still
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.mobile_dialog, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // id is updated before each search, so if, for example, tv_cancel and tv_commit are found but
    // tv_old_mobile is not, id holds R.id.tv_old_mobile after the break.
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

      id = R.id.tv_old_mobile;
      MaterialTextView tvOldMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvOldMobile == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new MobileDialogBinding((LinearLayoutCompat) rootView, tvCancel, tvCommit, tvOldMobile,
          tvTitle);
    }
    // This turns the failed ID into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
