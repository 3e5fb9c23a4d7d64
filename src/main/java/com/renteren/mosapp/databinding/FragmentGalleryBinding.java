/*
 * Inflates or wraps the fragment_gallery layout and exposes its ConstraintLayout root, a
 * FeedLayout and a MindMapLayoutDrag. The inflate overloads funnel into bind, which finds both
 * children by id in that order. It returns a binding only when both are present, and otherwise
 * throws naming the first absent id.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.FeedLayout;
import com.renteren.mosapp.MindMapLayoutDrag;
import com.renteren.mosapp.R;

/**
 * A view binding for {@link ConstraintLayout}, the root of the
 * {@code R.layout.fragment_gallery} layout.
 */
public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final FeedLayout feedLayout;

  @Nullable
  public final MindMapLayoutDrag mindMapLayoutDrag;

  private FragmentGalleryBinding(@NonNull ConstraintLayout rootView,
      @Nullable FeedLayout feedLayout, @Nullable MindMapLayoutDrag mindMapLayoutDrag) {
    this.rootView = rootView;
    this.feedLayout = feedLayout;
    this.mindMapLayoutDrag = mindMapLayoutDrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: nothing is attached and the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's LayoutParams. Adding the view is done
    // separately below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // feedLayout is resolved before mindMapLayoutDrag, so when both are absent the message names
      // feedLayout.
      id = R.id.feedLayout;
      FeedLayout feedLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedLayout == null) {
        break missingId;
      }

      id = R.id.mindMapLayoutDrag;
      MindMapLayoutDrag mindMapLayoutDrag = ViewBindings.findChildViewById(rootView, id);
      if (mindMapLayoutDrag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, feedLayout, mindMapLayoutDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Converts the failing int id into its full resource name for the exception text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
