/*
 * Binds the fragment_playlist_checklist layout: two checklist rows, each an included layout with
 * its own ChecklistItemBinding, plus cancel and save-as-draft buttons and a message container.
 * inflate creates the view tree and delegates to bind. bind resolves five ids in order, builds a
 * nested binding for each checklist row as soon as its view is found, and throws naming the first
 * missing id. Both rows share one binding type, so only the field used tells them apart.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class PlaylistChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChecklistItemBinding addKahootsItem;

  @NonNull
  public final ChecklistItemBinding addTitleItem;

  @NonNull
  public final RenvoriaButton cancelButton;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final RenvoriaButton saveAsDraftButton;

  private PlaylistChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull ChecklistItemBinding addKahootsItem,
      @NonNull ChecklistItemBinding addTitleItem, @NonNull RenvoriaButton cancelButton,
      @NonNull LinearLayout messageContainer, @NonNull RenvoriaButton saveAsDraftButton) {
    this.rootView = rootView;
    this.addKahootsItem = addKahootsItem;
    this.addTitleItem = addTitleItem;
    this.cancelButton = cancelButton;
    this.messageContainer = messageContainer;
    this.saveAsDraftButton = saveAsDraftButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; the parent contributes only layout
    // params.
    View root = inflater.inflate(R.layout.fragment_playlist_checklist, parent, false);
    if (attachToParent) {
      // parent must not be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistChecklistBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_kahoots_item;
      // Looked up as a plain View; the child views inside the row are resolved by
      // ChecklistItemBinding.bind on the following line.
      View addKahootsItem = ViewBindings.findChildViewById(rootView, id);
      if (addKahootsItem == null) {
        break missingId;
      }
      ChecklistItemBinding binding_addKahootsItem = ChecklistItemBinding.bind(addKahootsItem);

      id = R.id.add_title_item;
      View addTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (addTitleItem == null) {
        break missingId;
      }
      // A separate bind call on the second row's view yields a second instance of the same binding
      // type, tied to this row's view.
      ChecklistItemBinding binding_addTitleItem = ChecklistItemBinding.bind(addTitleItem);

      id = R.id.cancel_button;
      RenvoriaButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.save_as_draft_button;
      RenvoriaButton saveAsDraftButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAsDraftButton == null) {
        break missingId;
      }

      return new PlaylistChecklistBinding((LinearLayout) rootView, binding_addKahootsItem,
          binding_addTitleItem, cancelButton, messageContainer, saveAsDraftButton);
    }
    // If both rows are found but cancel_button is missing, id holds R.id.cancel_button and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
