/*
 * Wraps an already inflated character list item, giving typed access to its character view, arrow
 * icon, title and count text. bind looks up the four children in a fixed order and builds the
 * binding only when all of them are found. The first absent ID is named in the thrown exception.
 * There is no inflate method, and the root is kept as a plain View with no cast, so a root of any
 * type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView;

public final class GameCharacterItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RenvoriaGameCharacterView gameCharacterView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final RenvoriaTextView tvTitle;

  @NonNull
  public final RenvoriaTextView tvTotalCharacterCount;

  private GameCharacterItemBinding(@NonNull View rootView,
      @NonNull RenvoriaGameCharacterView gameCharacterView, @NonNull ImageView ivArrowRight,
      @NonNull RenvoriaTextView tvTitle, @NonNull RenvoriaTextView tvTotalCharacterCount) {
    this.rootView = rootView;
    this.gameCharacterView = gameCharacterView;
    this.ivArrowRight = ivArrowRight;
    this.tvTitle = tvTitle;
    this.tvTotalCharacterCount = tvTotalCharacterCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * IDs are checked in order, so the reported ID is the earliest one missing. If ivArrowRight and
   * tvTitle are both absent, the message names ivArrowRight.
   */
  @NonNull
  public static GameCharacterItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gameCharacterView;
      RenvoriaGameCharacterView gameCharacterView = ViewBindings.findChildViewById(rootView, id);
      if (gameCharacterView == null) {
        break missingId;
      }

      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      RenvoriaTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalCharacterCount;
      RenvoriaTextView tvTotalCharacterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharacterCount == null) {
        break missingId;
      }

      return new GameCharacterItemBinding(rootView, gameCharacterView, ivArrowRight, tvTitle,
          tvTotalCharacterCount);
    }
    // This line is reached only through a break, so id is the ID whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
