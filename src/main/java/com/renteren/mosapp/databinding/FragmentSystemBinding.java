/*
 * Inflates or wraps the fragment_system layout and exposes its ConstraintLayout root with one
 * ScrollView and seven LinearLayout children as fields. Both inflate overloads hand the inflated
 * view to bind. bind resolves all eight children by id and calls the private constructor only when
 * each one was found. The first missing child instead ends the lookups and produces a
 * NullPointerException whose message carries that child's resource name. Nothing is stored besides
 * these view references, and none of them changes after construction.
 */
package com.renteren.mosapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renteren.mosapp.R;

/**
 * A view binding for {@link ConstraintLayout}, the root of the
 * {@code R.layout.fragment_system} layout.
 */
public final class FragmentSystemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a ScrollView; bind assigns it the view with id lvSystem.
   */
  @Nullable
  public final ScrollView lvSystem;

  @Nullable
  public final LinearLayout lySystem;

  @Nullable
  public final LinearLayout lySystemApp;

  @Nullable
  public final LinearLayout lySystemGetTheLatest;

  @Nullable
  public final LinearLayout lySystemGivesPraise;

  @Nullable
  public final LinearLayout lySystemPrivacyPolicy;

  @Nullable
  public final LinearLayout lySystemSubscribe;

  @Nullable
  public final LinearLayout lySystemTermsOfService;

  /**
   * Private, so bind is the only way in, and it calls this only after all eight lookups have
   * returned views.
   */
  private FragmentSystemBinding(@NonNull ConstraintLayout rootView,
      @Nullable ScrollView lvSystem, @Nullable LinearLayout lySystem,
      @Nullable LinearLayout lySystemApp, @Nullable LinearLayout lySystemGetTheLatest,
      @Nullable LinearLayout lySystemGivesPraise, @Nullable LinearLayout lySystemPrivacyPolicy,
      @Nullable LinearLayout lySystemSubscribe, @Nullable LinearLayout lySystemTermsOfService) {
    this.rootView = rootView;
    this.lvSystem = lvSystem;
    this.lySystem = lySystem;
    this.lySystemApp = lySystemApp;
    this.lySystemGetTheLatest = lySystemGetTheLatest;
    this.lySystemGivesPraise = lySystemGivesPraise;
    this.lySystemPrivacyPolicy = lySystemPrivacyPolicy;
    this.lySystemSubscribe = lySystemSubscribe;
    this.lySystemTermsOfService = lySystemTermsOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so getRoot() has to be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root here. Whether the view joins the parent
    // is decided by the flag below.
    View root = inflater.inflate(R.layout.fragment_system, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemBinding bind(@NonNull View rootView) {
    // Lookups go in field order and the first null stops the rest. id then names that view, for
    // example "com.renteren.mosapp:id/lySystem_App" when lySystem_App is the first one missing.
    int id;
    missingId: {
      id = R.id.lvSystem;
      ScrollView lvSystem = ViewBindings.findChildViewById(rootView, id);
      if (lvSystem == null) {
        break missingId;
      }

      // Checked after lvSystem. If lvSystem is present but lySystem is not, the message names
      // lySystem and the six lySystem_ lookups are skipped.
      id = R.id.lySystem;
      LinearLayout lySystem = ViewBindings.findChildViewById(rootView, id);
      if (lySystem == null) {
        break missingId;
      }

      id = R.id.lySystem_App;
      LinearLayout lySystemApp = ViewBindings.findChildViewById(rootView, id);
      if (lySystemApp == null) {
        break missingId;
      }

      id = R.id.lySystem_GetTheLatest;
      LinearLayout lySystemGetTheLatest = ViewBindings.findChildViewById(rootView, id);
      if (lySystemGetTheLatest == null) {
        break missingId;
      }

      id = R.id.lySystem_GivesPraise;
      LinearLayout lySystemGivesPraise = ViewBindings.findChildViewById(rootView, id);
      if (lySystemGivesPraise == null) {
        break missingId;
      }

      id = R.id.lySystem_PrivacyPolicy;
      LinearLayout lySystemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (lySystemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.lySystem_Subscribe;
      LinearLayout lySystemSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (lySystemSubscribe == null) {
        break missingId;
      }

      // The final lookup. Reaching the constructor means all eight ids resolved under rootView.
      id = R.id.lySystem_TermsOfService;
      LinearLayout lySystemTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (lySystemTermsOfService == null) {
        break missingId;
      }

      // After all lookups have passed, this cast still throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new FragmentSystemBinding((ConstraintLayout) rootView, lvSystem, lySystem, lySystemApp,
          lySystemGetTheLatest, lySystemGivesPraise, lySystemPrivacyPolicy, lySystemSubscribe,
          lySystemTermsOfService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message prefix stays fixed and only the appended resource name changes with the missing
    // child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
