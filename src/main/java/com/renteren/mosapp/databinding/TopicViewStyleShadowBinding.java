/*
 * Binds the views of the topic_view_style_shadow layout to typed fields so callers need not look
 * each one up again. The inflate overloads inflate the layout and pass its root to bind, which
 * finds each of the nine required children by id. It builds the holder only when every child is
 * found; otherwise it throws with the resource name of the missing id. Every field is final and
 * set once in the private constructor.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.R;

public final class TopicViewStyleShadowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout lyContent;

  @NonNull
  public final LinearLayout lyDeadline;

  @NonNull
  public final LinearLayout lyLabel;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvLabel;

  private TopicViewStyleShadowBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivIcon, @NonNull ImageView ivRemark, @NonNull ImageView ivStatus,
      @NonNull LinearLayout lyContent, @NonNull LinearLayout lyDeadline,
      @NonNull LinearLayout lyLabel, @NonNull TextView tvDeadline, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivIcon = ivIcon;
    this.ivRemark = ivRemark;
    this.ivStatus = ivStatus;
    this.lyContent = lyContent;
    this.lyDeadline = lyDeadline;
    this.lyLabel = lyLabel;
    this.tvDeadline = tvDeadline;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicViewStyleShadowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root of the layout are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicViewStyleShadowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent is still passed so it can supply
    // layout params. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.topic_view_style_shadow, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicViewStyleShadowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivRemark;
      ImageView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.lyContent;
      LinearLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.lyDeadline;
      LinearLayout lyDeadline = ViewBindings.findChildViewById(rootView, id);
      if (lyDeadline == null) {
        break missingId;
      }

      id = R.id.lyLabel;
      LinearLayout lyLabel = ViewBindings.findChildViewById(rootView, id);
      if (lyLabel == null) {
        break missingId;
      }

      id = R.id.tvDeadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TopicViewStyleShadowBinding((LinearLayout) rootView, etContent, ivIcon, ivRemark,
          ivStatus, lyContent, lyDeadline, lyLabel, tvDeadline, tvLabel);
    }
    // id still holds the first id that failed. For example, if ivRemark is absent, the ids from
    // ivStatus onward are never tried and the message names ivRemark, in the form
    // package:type/entry that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
