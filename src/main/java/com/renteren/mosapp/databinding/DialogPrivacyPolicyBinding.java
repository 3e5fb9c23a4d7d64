/*
 * Inflates or wraps the dialog_privacy_policy layout and exposes its root LinearLayout, two Button
 * views and one WebView as fields. Both inflate overloads hand the view to bind. bind resolves the
 * three children by id in declared order and either builds the binding with all of them or throws,
 * naming the first id it could not find.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.R;

/**
 * A view binding for {@link LinearLayout}, the root of the
 * {@code R.layout.dialog_privacy_policy} layout.
 */
public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final Button btnPrivacyPolicyAgree;

  @Nullable
  public final Button btnPrivacyPolicyDisagree;

  @Nullable
  public final WebView wvPrivacyPolicy;

  private DialogPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @Nullable Button btnPrivacyPolicyAgree, @Nullable Button btnPrivacyPolicyDisagree,
      @Nullable WebView wvPrivacyPolicy) {
    this.rootView = rootView;
    this.btnPrivacyPolicyAgree = btnPrivacyPolicyAgree;
    this.btnPrivacyPolicyDisagree = btnPrivacyPolicyDisagree;
    this.wvPrivacyPolicy = wvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller has to put getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_privacy_policy_agree;
      Button btnPrivacyPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicyAgree == null) {
        break missingId;
      }

      id = R.id.btn_privacy_policy_disagree;
      Button btnPrivacyPolicyDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicyDisagree == null) {
        break missingId;
      }

      // Checked last. If both buttons are found but wv_privacy_policy is not, id holds
      // R.id.wv_privacy_policy when the block is left.
      id = R.id.wv_privacy_policy;
      WebView wvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivacyPolicy == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new DialogPrivacyPolicyBinding((LinearLayout) rootView, btnPrivacyPolicyAgree,
          btnPrivacyPolicyDisagree, wvPrivacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id back into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
