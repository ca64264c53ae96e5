/*
 * Inflates the language-choice bottom sheet layout and holds its FrameLayout root, which is also
 * exposed as content, together with six required children: two buttons, a header text, a
 * ConstraintLayout, and a RecyclerView with its FrameLayout container. Both inflate variants end
 * in bind. bind checks the children in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException with that child's resource name, so only a complete set produces
 * a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ChooseLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final RenvoriaButton confirmButton;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RenvoriaTextView headerTextView;

  @NonNull
  public final RecyclerView languagesList;

  @NonNull
  public final FrameLayout languagesListContainer;

  private ChooseLanguageDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeButton, @NonNull RenvoriaButton confirmButton,
      @NonNull FrameLayout content, @NonNull ConstraintLayout contentLayout,
      @NonNull RenvoriaTextView headerTextView, @NonNull RecyclerView languagesList,
      @NonNull FrameLayout languagesListContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.content = content;
    this.contentLayout = contentLayout;
    this.headerTextView = headerTextView;
    this.languagesList = languagesList;
    this.languagesListContainer = languagesListContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLanguageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and attachToParent false, so the root comes back detached and
    // addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_language_dialog_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLanguageDialogBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so at the throw below it still holds the id of the
      // lookup that failed. For example, if close_button is found but confirm_button is not, the
      // message names confirm_button.
      id = R.id.confirm_button;
      RenvoriaButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // content is the root itself rather than a lookup result, so it can never be the view
      // reported missing. A root that is not a FrameLayout fails here with ClassCastException
      // before the remaining lookups run.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      RenvoriaTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.languages_list;
      RecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      id = R.id.languages_list_container;
      FrameLayout languagesListContainer = ViewBindings.findChildViewById(rootView, id);
      if (languagesListContainer == null) {
        break missingId;
      }

      // rootView is cast again here, so getRoot() and content both return the same FrameLayout.
      return new ChooseLanguageDialogBinding((FrameLayout) rootView, closeButton, confirmButton,
          content, contentLayout, headerTextView, languagesList, languagesListContainer);
    }
    // Reached only through a break, never after the return above; getResourceName turns the
    // numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
