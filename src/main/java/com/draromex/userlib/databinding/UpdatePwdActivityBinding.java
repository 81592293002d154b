/*
 * Holds typed references to the views of the password-change layout: a commit button, fields for
 * the old password, the new password and its repeat, a toolbar, and two text views. inflate
 * creates the tree from R.layout.update_pwd_activity and passes its root to bind. bind checks each
 * id in turn, throws on the first one missing, and otherwise builds the binding. The fields are
 * final, so the instance cannot be pointed at another tree.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class UpdatePwdActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final MaterialAutoCompleteTextView etPwd;

  @NonNull
  public final MaterialAutoCompleteTextView etPwdAgain;

  @NonNull
  public final MaterialAutoCompleteTextView etPwdOld;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * Reached only from bind, which has already rejected null views.
   */
  private UpdatePwdActivityBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnCommit, @NonNull MaterialAutoCompleteTextView etPwd,
      @NonNull MaterialAutoCompleteTextView etPwdAgain,
      @NonNull MaterialAutoCompleteTextView etPwdOld, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tv1, @NonNull MaterialTextView tvTop) {
    this.root = root;
    this.btnCommit = btnCommit;
    this.etPwd = etPwd;
    this.etPwdAgain = etPwdAgain;
    this.etPwdOld = etPwdOld;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tvTop = tvTop;
  }

  /**
   * Returns the view that bind received, typed as ConstraintLayout.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UpdatePwdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatePwdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the returned View is the layout root that bind expects.
    // The parent only shapes the layout params.
    View root = inflater.inflate(R.layout.update_pwd_activity, parent, false);
    // Adds the view to the parent only on request, matching what inflating with attach would do.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatePwdActivityBinding bind(@NonNull View rootView) {
    // Tracks which lookup is running, so a break leaves the failing id behind.
    int id;
    missingId: {
      id = R.id.btn_commit;
      // Each result is checked before the next lookup, so at most one missing view is reported.
      MaterialButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      MaterialAutoCompleteTextView etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd_again;
      MaterialAutoCompleteTextView etPwdAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPwdAgain == null) {
        break missingId;
      }

      // etPwdOld is looked up last among the fields even though it is the first password asked
      // for. The order only decides which missing view gets reported first.
      id = R.id.et_pwd_old;
      MaterialAutoCompleteTextView etPwdOld = ViewBindings.findChildViewById(rootView, id);
      if (etPwdOld == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      MaterialTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new UpdatePwdActivityBinding((ConstraintLayout) rootView, btnCommit, etPwd, etPwdAgain,
          etPwdOld, toolbar, tv1, tvTop);
    }
    // Example: if et_pwd_old is absent, the message names id/et_pwd_old, and toolbar, tv_1 and
    // tv_top are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
