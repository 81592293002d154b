/*
 * Binds the nickname_dialog layout: an input field and three text views under a LinearLayoutCompat
 * root. The inflate overloads lead into bind, which looks up the four views in a fixed order and
 * builds the binding only when none is missing. Otherwise it throws with the name of the first
 * absent ID.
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

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class NicknameDialogBinding implements ViewBinding {
  /**
   * This is the root of the tree that bind searched, returned from getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialAutoCompleteTextView etInput;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvCommit;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind with all four views known to be
   * non-null.
   */
  private NicknameDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialAutoCompleteTextView etInput, @NonNull MaterialTextView tvCancel,
      @NonNull MaterialTextView tvCommit, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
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
  public static NicknameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the root carries no XML LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NicknameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false, so it returns the layout root and not parent, and
    // bind receives the right view.
    View root = inflater.inflate(R.layout.nickname_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NicknameDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Because id is written just before each lookup, after a break it names the view that was
    // missing. If et_input itself is absent, it is R.id.et_input and no later lookup runs.
    missingId: {
      id = R.id.et_input;
      MaterialAutoCompleteTextView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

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

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new NicknameDialogBinding((LinearLayoutCompat) rootView, etInput, tvCancel, tvCommit,
          tvTitle);
    }
    // The message uses the full resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
