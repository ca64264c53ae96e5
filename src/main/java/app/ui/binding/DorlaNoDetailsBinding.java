/*
 * Inflates and binds a details screen with a CoordinatorLayout root, exposing its app bar,
 * toolbar, back image, avatar, header image, list and two title texts as fields. inflate always
 * inflates detached, adds the root to the parent only when asked, then hands the root to bind.
 * bind checks eight child ids in order and throws on the first missing one, so every field of a
 * built binding is non-null. Callers read views through these final fields after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;
import no.ixbevan.renvoria.android.common.AspectRatioImageView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DorlaNoDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is an alias of the root, assigned by a cast in bind rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final AvatarView creatorAvatar;

  @NonNull
  public final AspectRatioImageView dorlaNoImage;

  @NonNull
  public final RecyclerView dorlaNoKahootsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RenvoriaTextView toolbarTitleText;

  @NonNull
  public final RenvoriaTextView dorlaNoTitleText;

  /**
   * The constructor is private; only bind calls it, and only after all eight lookups succeed.
   */
  private DorlaNoDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout contentLayout,
      @NonNull ImageView backImage, @NonNull AvatarView creatorAvatar,
      @NonNull AspectRatioImageView dorlaNoImage,
      @NonNull RecyclerView dorlaNoKahootsList, @NonNull Toolbar toolbar,
      @NonNull RenvoriaTextView toolbarTitleText, @NonNull RenvoriaTextView dorlaNoTitleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.backImage = backImage;
    this.creatorAvatar = creatorAvatar;
    this.dorlaNoImage = dorlaNoImage;
    this.dorlaNoKahootsList = dorlaNoKahootsList;
    this.toolbar = toolbar;
    this.toolbarTitleText = toolbarTitleText;
    this.dorlaNoTitleText = dorlaNoTitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorlaNoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from that parent, while the check below decides whether to insert it.
    View root = inflater.inflate(R.layout.fragment_kids_renvoria_verified_page_details, parent, false);
    // When attachToParent is true, parent must be non-null; with null, the addView call throws
    // NullPointerException after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorlaNoDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast sits between lookups: a root that is not a CoordinatorLayout throws
      // ClassCastException only once appBarLayout has been found.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.ivBack;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ivCreatorAvatar;
      AvatarView creatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (creatorAvatar == null) {
        break missingId;
      }

      // The header image is an AspectRatioImageView and must have that type at this id for the
      // assignment to succeed.
      id = R.id.ivDorlaNo;
      AspectRatioImageView dorlaNoImage = ViewBindings.findChildViewById(rootView, id);
      if (dorlaNoImage == null) {
        break missingId;
      }

      id = R.id.rvDorlaNoKahoots;
      RecyclerView dorlaNoKahootsList = ViewBindings.findChildViewById(rootView, id);
      if (dorlaNoKahootsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      RenvoriaTextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.tvDorlaNoTitle;
      RenvoriaTextView dorlaNoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dorlaNoTitleText == null) {
        break missingId;
      }

      return new DorlaNoDetailsBinding((CoordinatorLayout) rootView, appBar, contentLayout,
          backImage, creatorAvatar, dorlaNoImage, dorlaNoKahootsList, toolbar,
          toolbarTitleText, dorlaNoTitleText);
    }
    // The resource name of the failing id goes into the message, for example the name for ivBack
    // when only appBarLayout was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
