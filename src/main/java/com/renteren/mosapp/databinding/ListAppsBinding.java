/*
 * Inflates or wraps the list_apps layout and exposes its LinearLayout root and a single ListView.
 * The inflate overloads go through bind, which finds the ListView by id. bind returns a binding if
 * the ListView is found, and otherwise throws with its resource name.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.R;

/**
 * A view binding for {@link LinearLayout}, the root of the
 * {@code R.layout.list_apps} layout.
 */
public final class ListAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listviewApp;

  private ListAppsBinding(@NonNull LinearLayout rootView, @NonNull ListView listviewApp) {
    this.rootView = rootView;
    this.listviewApp = listviewApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to add getRoot() to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_apps, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAppsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single required child. Its absence is the only way bind reaches the throw.
      id = R.id.listviewApp;
      ListView listviewApp = ViewBindings.findChildViewById(rootView, id);
      if (listviewApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ListAppsBinding((LinearLayout) rootView, listviewApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message always names listviewApp here, since that is the only id bind checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
