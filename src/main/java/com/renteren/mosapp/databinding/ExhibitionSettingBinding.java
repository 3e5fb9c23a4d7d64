/*
 * Inflates or wraps the exhibition_setting layout, whose root is an ExhibitionSettingLayout, and
 * exposes that root plus one ExpandableListView. bind finds the list by id and, for
 * lyExhibitionSetting, reuses the root instead of searching for it. So this binding has a single
 * lookup that can fail, and then it throws with that id's name.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.ExhibitionSettingLayout;
import com.renteren.mosapp.R;

/**
 * A view binding for {@link ExhibitionSettingLayout}, the root of the
 * {@code R.layout.exhibition_setting} layout.
 */
public final class ExhibitionSettingBinding implements ViewBinding {
  @NonNull
  private final ExhibitionSettingLayout rootView;

  @NonNull
  public final ExpandableListView exhibitionExpandableListView;

  /**
   * getRoot() returns this same object, so either reference may be used.
   */
  @NonNull
  public final ExhibitionSettingLayout lyExhibitionSetting;

  private ExhibitionSettingBinding(@NonNull ExhibitionSettingLayout rootView,
      @NonNull ExpandableListView exhibitionExpandableListView,
      @NonNull ExhibitionSettingLayout lyExhibitionSetting) {
    this.rootView = rootView;
    this.exhibitionExpandableListView = exhibitionExpandableListView;
    this.lyExhibitionSetting = lyExhibitionSetting;
  }

  @Override
  @NonNull
  public ExhibitionSettingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and left unattached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExhibitionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attaching happens below and only when the flag
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.exhibition_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id looked up, so a failure here always reports exhibition_expandable_list_view.
      id = R.id.exhibition_expandable_list_view;
      ExpandableListView exhibitionExpandableListView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionExpandableListView == null) {
        break missingId;
      }

      // The root view is itself the lyExhibitionSetting view.
      ExhibitionSettingLayout lyExhibitionSetting = (ExhibitionSettingLayout) rootView;

      // Both casts of rootView throw ClassCastException if the view is not an
      // ExhibitionSettingLayout.
      return new ExhibitionSettingBinding((ExhibitionSettingLayout) rootView,
          exhibitionExpandableListView, lyExhibitionSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only if the expandable list view is absent under the root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
