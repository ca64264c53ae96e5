/*
 * Binds share_challenge_dialog_content: a LinearLayout root with a copied label, a GridLayout of
 * link buttons, a pin text and a share message. inflate builds the tree detached, attaches it only
 * on request, and passes it to bind. bind resolves the four children in order and throws on the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ShareChallengeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenvoriaTextView copiedLabel;

  /**
   * This is the AndroidX GridLayout, not android.widget.GridLayout; a layout using the platform
   * class under this id fails the cast.
   */
  @NonNull
  public final GridLayout linkButtonContainer;

  /**
   * pinButton is a text view component, not a Button type, so the layout must use that class under
   * pinButton.
   */
  @NonNull
  public final RenvoriaTextView pinButton;

  @NonNull
  public final RenvoriaTextView shareMessage;

  private ShareChallengeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RenvoriaTextView copiedLabel, @NonNull GridLayout linkButtonContainer,
      @NonNull RenvoriaTextView pinButton, @NonNull RenvoriaTextView shareMessage) {
    this.rootView = rootView;
    this.copiedLabel = copiedLabel;
    this.linkButtonContainer = linkButtonContainer;
    this.pinButton = pinButton;
    this.shareMessage = shareMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareChallengeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only shapes layout params; the addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.share_challenge_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareChallengeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.copiedLabel;
      RenvoriaTextView copiedLabel = ViewBindings.findChildViewById(rootView, id);
      if (copiedLabel == null) {
        break missingId;
      }

      id = R.id.linkButtonContainer;
      GridLayout linkButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkButtonContainer == null) {
        break missingId;
      }

      id = R.id.pinButton;
      RenvoriaTextView pinButton = ViewBindings.findChildViewById(rootView, id);
      if (pinButton == null) {
        break missingId;
      }

      id = R.id.shareMessage;
      RenvoriaTextView shareMessage = ViewBindings.findChildViewById(rootView, id);
      if (shareMessage == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all four lookups, so a different root type shows only
      // when no child is missing.
      return new ShareChallengeDialogBinding((LinearLayout) rootView, copiedLabel,
          linkButtonContainer, pinButton, shareMessage);
    }
    // id holds the failed lookup; with copiedLabel absent the message ends in id/copiedLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
