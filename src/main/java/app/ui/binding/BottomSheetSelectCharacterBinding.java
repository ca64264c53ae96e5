/*
 * Holds typed references to the views of the character-selection bottom sheet, so callers can
 * reach them without repeated lookups. inflate builds the layout and passes its root to bind. bind
 * looks up seven required children and stops at the first one that is absent; only when all seven
 * are found does it wrap the root. getRoot returns that root. The constructor is private, so
 * instances come only from bind, and every field is fixed once set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.SegmentedTabLayout;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class BottomSheetSelectCharacterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContentLayout;

  @NonNull
  public final ConstraintLayout clTopSection;

  @NonNull
  public final RenvoriaGameCharacterView gameCharacterView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SegmentedTabLayout tabLayout;

  @NonNull
  public final RenvoriaTextView tvTitle;

  @NonNull
  public final ViewPager2 viewPagerCharacter;

  /**
   * Private, so bind is the only way to create an instance; each reference is stored unchanged.
   */
  private BottomSheetSelectCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContentLayout, @NonNull ConstraintLayout clTopSection,
      @NonNull RenvoriaGameCharacterView gameCharacterView, @NonNull ImageView ivClose,
      @NonNull SegmentedTabLayout tabLayout, @NonNull RenvoriaTextView tvTitle,
      @NonNull ViewPager2 viewPagerCharacter) {
    this.rootView = rootView;
    this.clContentLayout = clContentLayout;
    this.clTopSection = clTopSection;
    this.gameCharacterView = gameCharacterView;
    this.ivClose = ivClose;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPagerCharacter = viewPagerCharacter;
  }

  /**
   * Precondition: rootView is the root of this layout, a ConstraintLayout with all seven ids below
   * beneath it. The lookup searches only below the root, so the root's own id is never one of
   * them. id always holds the id last tried, so a null result breaks out carrying that id. The
   * message therefore names the first missing view in this order: with only clTopSection absent,
   * clContentLayout is found and the error names clTopSection.
   */
  @NonNull
  public static BottomSheetSelectCharacterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clContentLayout;
      ConstraintLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.clTopSection;
      ConstraintLayout clTopSection = ViewBindings.findChildViewById(rootView, id);
      if (clTopSection == null) {
        break missingId;
      }

      id = R.id.gameCharacterView;
      RenvoriaGameCharacterView gameCharacterView = ViewBindings.findChildViewById(rootView, id);
      if (gameCharacterView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SegmentedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerCharacter;
      ViewPager2 viewPagerCharacter = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCharacter == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      return new BottomSheetSelectCharacterBinding((ConstraintLayout) rootView, clContentLayout,
          clTopSection, gameCharacterView, ivClose, tabLayout, tvTitle, viewPagerCharacter);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomSheetSelectCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Passing parent still lets the root get layout
    // parameters suited to that container, and adding the view by hand afterwards gives the
    // attached result. When attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.bottom_sheet_select_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
