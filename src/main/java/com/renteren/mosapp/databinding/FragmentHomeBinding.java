/*
 * Inflates or wraps the fragment_home layout and exposes its ConstraintLayout root with a
 * FeedLayout and a MindMapLayoutDrag found under it. Both inflate overloads call bind, which looks
 * the two children up by id. It builds the binding only when both are found, and otherwise throws
 * with the resource name of the missing one.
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
 * {@code R.layout.fragment_home} layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final FeedLayout feedLayout;

  @Nullable
  public final MindMapLayoutDrag mindMapLayoutDrag;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new root is not placed anywhere until the caller adds
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedLayout;
      FeedLayout feedLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedLayout == null) {
        break missingId;
      }

      // Runs only if feedLayout was found. If this lookup fails, id is R.id.mindMapLayoutDrag at
      // the throw.
      id = R.id.mindMapLayoutDrag;
      MindMapLayoutDrag mindMapLayoutDrag = ViewBindings.findChildViewById(rootView, id);
      if (mindMapLayoutDrag == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, feedLayout, mindMapLayoutDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, with id holding the one child that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
