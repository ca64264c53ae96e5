/*
 * Wraps the views of the game_jumble_item layout in typed fields, so callers do not repeat
 * lookups. inflate builds the layout and hands its root to bind. bind looks up each required child
 * by id and returns a binding only when all eight are found; otherwise it throws with the first
 * missing id. The fields are final references taken at bind time and do not follow later changes
 * to the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class GameJumbleItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts it to FrameLayout, so a root of any other type fails
   * there with a ClassCastException.
   */
  private final FrameLayout rootView;

  
  public final ImageView answerButtonIcon;
  
  public final RenvoriaStrokeTextView answerButtonPosition;
  
  /**
   * Found by a child lookup under the root rather than taken from it, so it is a FrameLayout
   * separate from the one getRoot() returns.
   */
  public final FrameLayout gameJumbleItem;
  
  public final RenvoriaButton jumbleItemButton;
  
  public final LinearLayout jumbleItemButtonContent;
  
  public final AppCompatImageView jumbleItemImage;
  
  public final RenvoriaStrokeTextView jumbleItemTitle;
  
  /**
   * Typed as plain View, so any view type carrying this id passes the lookup, and callers get no
   * widget-specific methods without a cast.
   */
  public final View jumbleRightIcon;

  private GameJumbleItemBinding(FrameLayout rootView, ImageView answerButtonIcon,
      RenvoriaStrokeTextView answerButtonPosition, FrameLayout gameJumbleItem,
      RenvoriaButton jumbleItemButton, LinearLayout jumbleItemButtonContent,
      AppCompatImageView jumbleItemImage, RenvoriaStrokeTextView jumbleItemTitle,
      View jumbleRightIcon) {
    this.rootView = rootView;
    this.answerButtonIcon = answerButtonIcon;
    this.answerButtonPosition = answerButtonPosition;
    this.gameJumbleItem = gameJumbleItem;
    this.jumbleItemButton = jumbleItemButton;
    this.jumbleItemButtonContent = jumbleItemButtonContent;
    this.jumbleItemImage = jumbleItemImage;
    this.jumbleItemTitle = jumbleItemTitle;
    this.jumbleRightIcon = jumbleRightIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The tree is inflated with attachToParent false and added afterwards, while parent still
   * supplies layout params during inflation; with a true flag parent must be non-null or addView
   * throws.
   */
  public static GameJumbleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_jumble_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GameJumbleItemBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first absent view, so the message names only
    // that one even when several are missing.
    missingId: {
      id = R.id.answerButtonIcon;
      ImageView answerButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonIcon == null) {
        break missingId;
      }

      id = R.id.answerButtonPosition;
      RenvoriaStrokeTextView answerButtonPosition = ViewBindings.findChildViewById(rootView, id);
      if (answerButtonPosition == null) {
        break missingId;
      }

      id = R.id.gameJumbleItem;
      FrameLayout gameJumbleItem = ViewBindings.findChildViewById(rootView, id);
      if (gameJumbleItem == null) {
        break missingId;
      }

      id = R.id.jumbleItemButton;
      RenvoriaButton jumbleItemButton = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemButton == null) {
        break missingId;
      }

      id = R.id.jumbleItemButtonContent;
      LinearLayout jumbleItemButtonContent = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemButtonContent == null) {
        break missingId;
      }

      id = R.id.jumbleItemImage;
      AppCompatImageView jumbleItemImage = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemImage == null) {
        break missingId;
      }

      id = R.id.jumbleItemTitle;
      RenvoriaStrokeTextView jumbleItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (jumbleItemTitle == null) {
        break missingId;
      }

      id = R.id.jumbleRightIcon;
      View jumbleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (jumbleRightIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast is the one step left that can
      // still fail, on a root of another type.
      return new GameJumbleItemBinding((FrameLayout) rootView, answerButtonIcon,
          answerButtonPosition, gameJumbleItem, jumbleItemButton, jumbleItemButtonContent,
          jumbleItemImage, jumbleItemTitle, jumbleRightIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException instead if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
