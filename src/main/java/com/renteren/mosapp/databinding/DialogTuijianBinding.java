/*
 * Inflates or wraps the dialog_tuijian layout and exposes its root LinearLayout, one EditText and
 * one TextView. The inflate overloads delegate to bind, which finds both children by id and
 * returns a binding only if both exist. Otherwise it throws a NullPointerException carrying the
 * missing id's resource name.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.R;

/**
 * A view binding for {@link LinearLayout}, the root of the
 * {@code R.layout.dialog_tuijian} layout.
 */
public final class DialogTuijianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final EditText etTuijianContent;

  @Nullable
  public final TextView tvTuijianNotes;

  private DialogTuijianBinding(@NonNull LinearLayout rootView, @Nullable EditText etTuijianContent,
      @Nullable TextView tvTuijianNotes) {
    this.rootView = rootView;
    this.etTuijianContent = etTuijianContent;
    this.tvTuijianNotes = tvTuijianNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTuijianBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds getRoot() to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTuijianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tuijian, parent, false);
    // A true flag with a null parent fails at addView, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTuijianBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first. If et_tuijian_content is missing, the tv_tuijian_notes lookup never runs
      // and the message names et_tuijian_content.
      id = R.id.et_tuijian_content;
      EditText etTuijianContent = ViewBindings.findChildViewById(rootView, id);
      if (etTuijianContent == null) {
        break missingId;
      }

      id = R.id.tv_tuijian_notes;
      TextView tvTuijianNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijianNotes == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new DialogTuijianBinding((LinearLayout) rootView, etTuijianContent, tvTuijianNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reachable through break missingId, with id naming the child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
