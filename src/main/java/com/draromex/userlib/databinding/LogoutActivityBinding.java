/*
 * Gives typed access to the seven required views of the logout_activity layout. The inflate
 * overloads create the tree and hand it to bind, and bind returns a binding only when every view
 * is present. Callers show getRoot() and then use the public fields, which are fixed once the
 * constructor runs.
 */
package com.draromex.userlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.draromex.userlib.R;

public final class LogoutActivityBinding implements ViewBinding {
  /**
   * This is the root of the tree that was looked up, exposed through getRoot as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCommit;

  /**
   * This field is an AppCompatEditText here, so the et_code view in this layout must be of that
   * type or a subclass, or the typed lookup in bind fails.
   */
  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final AppCompatTextView tvContract;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final MaterialTextView tvTop;

  /**
   * The constructor is reachable only from bind, which checks each argument for null first.
   */
  private LogoutActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCommit, @NonNull AppCompatEditText etCode,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView tv1, @NonNull AppCompatTextView tvContract,
      @NonNull AppCompatTextView tvGetCode, @NonNull MaterialTextView tvTop) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etCode = etCode;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tvContract = tvContract;
    this.tvGetCode = tvGetCode;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its XML and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, which bind expects, and
    // not parent. Any attaching happens in the next step.
    View root = inflater.inflate(R.layout.logout_activity, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each step records its ID in id before searching, so breaking out on a null leaves the ID of
    // the first view not found, such as R.id.tv_contract when the views before it exist.
    missingId: {
      id = R.id.btn_commit;
      MaterialButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      id = R.id.tv_contract;
      AppCompatTextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      AppCompatTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // This throws ClassCastException unless the root of the layout is a ConstraintLayout.
      return new LogoutActivityBinding((ConstraintLayout) rootView, btnCommit, etCode, toolbar, tv1,
          tvContract, tvGetCode, tvTop);
    }
    // The name has the form package:id/entry and is added to the message for the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
