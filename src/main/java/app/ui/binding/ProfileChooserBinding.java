/*
 * Inflates or binds the profile chooser layout and exposes its logo image, profile list and title
 * text as final fields. The one-argument inflate forwards to the three-argument one with no
 * parent. That method inflates the layout, optionally attaches it, and then calls bind. bind looks
 * up each child by id and reports the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ProfileChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  @NonNull
  public final RenvoriaTextView titleTextView;

  private ProfileChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logoImageView, @NonNull RecyclerView profilesRecyclerView,
      @NonNull RenvoriaTextView titleTextView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.profilesRecyclerView = profilesRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout
    // attributes set on the layout's root are not applied. attachToParent must be false here,
    // since there is nothing to add the view to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts, never the
    // parent.
    View root = inflater.inflate(R.layout.activity_profile_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileChooserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      // Declared as ImageView, so any ImageView subclass placed under ivLogo is accepted.
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.rvProfiles;
      // Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
      RecyclerView profilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ProfileChooserBinding((ConstraintLayout) rootView, logoImageView,
          profilesRecyclerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
