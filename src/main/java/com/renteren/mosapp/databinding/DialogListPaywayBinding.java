/*
 * Inflates the dialog_list_payway layout, or wraps a view already inflated from it, and exposes
 * its root LinearLayout and eleven child views as public final fields. Both inflate overloads end
 * in bind. bind looks up each child by id under the root and calls the private constructor only
 * once every lookup has returned a view. Otherwise it throws, naming the first id it could not
 * find. The binding holds nothing but these references, which are set once and never changed.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.R;

/**
 * A view binding for {@link LinearLayout}, the root of the
 * {@code R.layout.dialog_list_payway} layout.
 */
public final class DialogListPaywayBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it was given, so it is the caller's view or the freshly
   * inflated layout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final ImageView imgWx;

  @Nullable
  public final ImageView imgZfb;

  @Nullable
  public final ImageView imgZfbTuijian;

  @Nullable
  public final RadioGroup paywayItem;

  @Nullable
  public final RadioButton paywayItemWx;

  @Nullable
  public final RadioButton paywayItemZfb;

  @Nullable
  public final TextView tvWx;

  @Nullable
  public final TextView tvWxTj;

  @Nullable
  public final TextView tvWxWa;

  @Nullable
  public final TextView tvZfb;

  @Nullable
  public final TextView tvZfbWa;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private DialogListPaywayBinding(@NonNull LinearLayout rootView, @Nullable ImageView imgWx,
      @Nullable ImageView imgZfb, @Nullable ImageView imgZfbTuijian,
      @Nullable RadioGroup paywayItem, @Nullable RadioButton paywayItemWx,
      @Nullable RadioButton paywayItemZfb, @Nullable TextView tvWx,
      @Nullable TextView tvWxTj, @Nullable TextView tvWxWa, @Nullable TextView tvZfb,
      @Nullable TextView tvZfbWa) {
    this.rootView = rootView;
    this.imgWx = imgWx;
    this.imgZfb = imgZfb;
    this.imgZfbTuijian = imgZfbTuijian;
    this.paywayItem = paywayItem;
    this.paywayItemWx = paywayItemWx;
    this.paywayItemZfb = paywayItemZfb;
    this.tvWx = tvWx;
    this.tvWxTj = tvWxTj;
    this.tvWxWa = tvWxWa;
    this.tvZfb = tvZfb;
    this.tvZfbWa = tvZfbWa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListPaywayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to build LayoutParams from,
    // and nothing is attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListPaywayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent build the root's
    // LayoutParams, while the flag below alone decides whether the view is added.
    View root = inflater.inflate(R.layout.dialog_list_payway, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListPaywayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found. That skips the constructor and lands on the throw.
    missingId: {
      id = R.id.imgWx;
      ImageView imgWx = ViewBindings.findChildViewById(rootView, id);
      if (imgWx == null) {
        break missingId;
      }

      id = R.id.imgZfb;
      ImageView imgZfb = ViewBindings.findChildViewById(rootView, id);
      if (imgZfb == null) {
        break missingId;
      }

      id = R.id.imgZfbTuijian;
      ImageView imgZfbTuijian = ViewBindings.findChildViewById(rootView, id);
      if (imgZfbTuijian == null) {
        break missingId;
      }

      id = R.id.payway_item;
      RadioGroup paywayItem = ViewBindings.findChildViewById(rootView, id);
      if (paywayItem == null) {
        break missingId;
      }

      id = R.id.payway_item_wx;
      RadioButton paywayItemWx = ViewBindings.findChildViewById(rootView, id);
      if (paywayItemWx == null) {
        break missingId;
      }

      id = R.id.payway_item_zfb;
      RadioButton paywayItemZfb = ViewBindings.findChildViewById(rootView, id);
      if (paywayItemZfb == null) {
        break missingId;
      }

      id = R.id.tvWx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.tvWxTj;
      TextView tvWxTj = ViewBindings.findChildViewById(rootView, id);
      if (tvWxTj == null) {
        break missingId;
      }

      id = R.id.tvWxWa;
      TextView tvWxWa = ViewBindings.findChildViewById(rootView, id);
      if (tvWxWa == null) {
        break missingId;
      }

      id = R.id.tvZfb;
      TextView tvZfb = ViewBindings.findChildViewById(rootView, id);
      if (tvZfb == null) {
        break missingId;
      }

      id = R.id.tvZfbWa;
      TextView tvZfbWa = ViewBindings.findChildViewById(rootView, id);
      if (tvZfbWa == null) {
        break missingId;
      }

      // Even when every child was found, the cast throws ClassCastException if the view passed in
      // is not a LinearLayout.
      return new DialogListPaywayBinding((LinearLayout) rootView, imgWx, imgZfb, imgZfbTuijian,
          paywayItem, paywayItemWx, paywayItemZfb, tvWx, tvWxTj, tvWxWa, tvZfb, tvZfbWa);
    }
    // getResourceName gives a full name such as "com.renteren.mosapp:id/imgWx". A partial binding is
    // never returned.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by break. For example, if payway_item_zfb is absent, the message ends in
    // "id/payway_item_zfb" and the lookups from tvWx onward never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
