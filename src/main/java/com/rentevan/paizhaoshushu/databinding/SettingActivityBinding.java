/*
 * Holds typed references to the views of the setting_activity layout so callers reach each one
 * without repeated lookups. Both inflate overloads inflate that layout unattached, optionally add
 * it to the parent, then pass the root to bind. bind looks up every required child by id in a
 * fixed order and constructs the instance only when all are found. The first id with no view ends
 * the search and becomes a NullPointerException naming that resource. Fields are final and set
 * once, so a binding keeps pointing at the views it was built with.
 */
package com.rentevan.paizhaoshushu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rentevan.paizhaoshushu.R;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivHeaderVip;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final FrameLayout layoutAd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tv1;

  @NonNull
  public final MaterialTextView tvAbout;

  @NonNull
  public final MaterialTextView tvAgreement;

  @NonNull
  public final MaterialTextView tvClear;

  @NonNull
  public final MaterialTextView tvCount;

  @NonNull
  public final MaterialTextView tvCountTag;

  @NonNull
  public final MaterialTextView tvFeedback;

  @NonNull
  public final MaterialTextView tvInfo;

  @NonNull
  public final MaterialTextView tvNickname;

  @NonNull
  public final MaterialTextView tvPrivacy;

  @NonNull
  public final MaterialTextView tvTop;

  @NonNull
  public final MaterialTextView tvUsed;

  @NonNull
  public final MaterialTextView tvZuan;

  @NonNull
  public final MaterialTextView tvZuanTag;

  /**
   * Private, so instances only come from bind, which passes in views it has already checked for
   * null.
   */
  private SettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivHeader, @NonNull AppCompatImageView ivHeaderVip,
      @NonNull AppCompatImageView ivVip, @NonNull ConstraintLayout layout1,
      @NonNull FrameLayout layoutAd, @NonNull Toolbar toolbar, @NonNull MaterialTextView tv1,
      @NonNull MaterialTextView tvAbout, @NonNull MaterialTextView tvAgreement,
      @NonNull MaterialTextView tvClear, @NonNull MaterialTextView tvCount,
      @NonNull MaterialTextView tvCountTag, @NonNull MaterialTextView tvFeedback,
      @NonNull MaterialTextView tvInfo, @NonNull MaterialTextView tvNickname,
      @NonNull MaterialTextView tvPrivacy, @NonNull MaterialTextView tvTop,
      @NonNull MaterialTextView tvUsed, @NonNull MaterialTextView tvZuan,
      @NonNull MaterialTextView tvZuanTag) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivHeaderVip = ivHeaderVip;
    this.ivVip = ivVip;
    this.layout1 = layout1;
    this.layoutAd = layoutAd;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tvAbout = tvAbout;
    this.tvAgreement = tvAgreement;
    this.tvClear = tvClear;
    this.tvCount = tvCount;
    this.tvCountTag = tvCountTag;
    this.tvFeedback = tvFeedback;
    this.tvInfo = tvInfo;
    this.tvNickname = tvNickname;
    this.tvPrivacy = tvPrivacy;
    this.tvTop = tvTop;
    this.tvUsed = tvUsed;
    this.tvZuan = tvZuan;
    this.tvZuanTag = tvZuanTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view handed to bind itself; every public field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout attributes have no parent to resolve against, so
    // they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand, so root is the layout's own
    // root rather than the parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    // Passing true requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for the error: if both iv_header and tv_about are missing, the message
      // names iv_header because it is tried first.
      id = R.id.iv_header;
      // findChildViewById searches the descendants of rootView; its generic result is checked
      // against the declared type only on assignment.
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_vip;
      AppCompatImageView ivHeaderVip = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderVip == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      // Typed as the androidx appcompat Toolbar, so a layout using the platform
      // android.widget.Toolbar fails here with a ClassCastException, not a missing-view error.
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

      id = R.id.tv_about;
      MaterialTextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      MaterialTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      MaterialTextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_count;
      MaterialTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_tag;
      MaterialTextView tvCountTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTag == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      MaterialTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_info;
      MaterialTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      MaterialTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      MaterialTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_top;
      MaterialTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_used;
      MaterialTextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      id = R.id.tv_zuan;
      MaterialTextView tvZuan = ViewBindings.findChildViewById(rootView, id);
      if (tvZuan == null) {
        break missingId;
      }

      id = R.id.tv_zuan_tag;
      MaterialTextView tvZuanTag = ViewBindings.findChildViewById(rootView, id);
      if (tvZuanTag == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned a view; the root cast to ConstraintLayout
      // is the one check left.
      return new SettingActivityBinding((ConstraintLayout) rootView, ivHeader, ivHeaderVip, ivVip,
          layout1, layoutAd, toolbar, tv1, tvAbout, tvAgreement, tvClear, tvCount, tvCountTag,
          tvFeedback, tvInfo, tvNickname, tvPrivacy, tvTop, tvUsed, tvZuan, tvZuanTag);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so code that wants to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
