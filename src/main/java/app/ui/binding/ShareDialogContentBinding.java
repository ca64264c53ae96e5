/*
 * Binds the share_renvoria_dialog_content layout, whose root must be a LinearLayout, to 15
 * looked-up children plus the root itself. Both inflate overloads end in bind, which searches each
 * id in a fixed order and throws a NullPointerException naming the first missing one. The root
 * appears twice: as the private rootView returned by getRoot and as the public rootContainer
 * field, and the two are always the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ShareDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View and searched first, so its absence is reported before any other missing
   * view.
   */
  @NonNull
  public final View clearButton;

  @NonNull
  public final RenvoriaButton copyLinkButton;

  @NonNull
  public final LinearLayout copyLinkContainer;

  @NonNull
  public final RenvoriaTextView copyLinkTextView;

  @NonNull
  public final RenvoriaTextView copyLinkTitle;

  /**
   * This is the androidx GridLayout, not android.widget.GridLayout; a platform GridLayout with
   * this id throws ClassCastException in bind.
   */
  @NonNull
  public final GridLayout linkButtonContainer;

  /**
   * Both RecyclerView fields come from androidx.recyclerview, and each must be present for bind to
   * succeed.
   */
  @NonNull
  public final RecyclerView selectedUsersListView;

  @NonNull
  public final LinearLayout shareContainer;

  /**
   * Not found by id: bind casts the root and passes it both here and as rootView, so this field
   * and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RenvoriaTextView shareMessage;

  @NonNull
  public final LinearLayout shareWithUsersContainer;

  @NonNull
  public final RenvoriaEditText shareWithUsersEditText;

  @NonNull
  public final RenvoriaTextView shareWithUsersTitle;

  @NonNull
  public final RecyclerView userListView;

  @NonNull
  public final FrameLayout userListViewContainer;

  /**
   * Typed as View, so any view class with this id is accepted; it is the last id searched.
   */
  @NonNull
  public final View userListViewShadow;

  private ShareDialogContentBinding(@NonNull LinearLayout rootView, @NonNull View clearButton,
      @NonNull RenvoriaButton copyLinkButton, @NonNull LinearLayout copyLinkContainer,
      @NonNull RenvoriaTextView copyLinkTextView, @NonNull RenvoriaTextView copyLinkTitle,
      @NonNull GridLayout linkButtonContainer, @NonNull RecyclerView selectedUsersListView,
      @NonNull LinearLayout shareContainer, @NonNull LinearLayout rootContainer,
      @NonNull RenvoriaTextView shareMessage, @NonNull LinearLayout shareWithUsersContainer,
      @NonNull RenvoriaEditText shareWithUsersEditText, @NonNull RenvoriaTextView shareWithUsersTitle,
      @NonNull RecyclerView userListView, @NonNull FrameLayout userListViewContainer,
      @NonNull View userListViewShadow) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.copyLinkButton = copyLinkButton;
    this.copyLinkContainer = copyLinkContainer;
    this.copyLinkTextView = copyLinkTextView;
    this.copyLinkTitle = copyLinkTitle;
    this.linkButtonContainer = linkButtonContainer;
    this.selectedUsersListView = selectedUsersListView;
    this.shareContainer = shareContainer;
    this.rootContainer = rootContainer;
    this.shareMessage = shareMessage;
    this.shareWithUsersContainer = shareWithUsersContainer;
    this.shareWithUsersEditText = shareWithUsersEditText;
    this.shareWithUsersTitle = shareWithUsersTitle;
    this.userListView = userListView;
    this.userListViewContainer = userListViewContainer;
    this.userListViewShadow = userListViewShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does that below, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.share_renvoria_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogContentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it names the first missing view. If the
    // first seven are found but shareContainer is not, the exception names shareContainer.
    missingId: {
      id = R.id.clearButton;
      View clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.copyLinkButton;
      RenvoriaButton copyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.copyLinkContainer;
      LinearLayout copyLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkContainer == null) {
        break missingId;
      }

      id = R.id.copyLinkTextView;
      RenvoriaTextView copyLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkTextView == null) {
        break missingId;
      }

      id = R.id.copyLinkTitle;
      RenvoriaTextView copyLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkTitle == null) {
        break missingId;
      }

      id = R.id.linkButtonContainer;
      GridLayout linkButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkButtonContainer == null) {
        break missingId;
      }

      id = R.id.selectedUsersListView;
      RecyclerView selectedUsersListView = ViewBindings.findChildViewById(rootView, id);
      if (selectedUsersListView == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      // The cast sits between the shareContainer and shareMessage lookups. A root that is not a
      // LinearLayout throws ClassCastException after eight lookups succeed, before the remaining
      // seven are tried.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.shareMessage;
      RenvoriaTextView shareMessage = ViewBindings.findChildViewById(rootView, id);
      if (shareMessage == null) {
        break missingId;
      }

      id = R.id.shareWithUsersContainer;
      LinearLayout shareWithUsersContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareWithUsersContainer == null) {
        break missingId;
      }

      id = R.id.shareWithUsersEditText;
      RenvoriaEditText shareWithUsersEditText = ViewBindings.findChildViewById(rootView, id);
      if (shareWithUsersEditText == null) {
        break missingId;
      }

      id = R.id.shareWithUsersTitle;
      RenvoriaTextView shareWithUsersTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareWithUsersTitle == null) {
        break missingId;
      }

      id = R.id.userListView;
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      id = R.id.userListViewContainer;
      FrameLayout userListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (userListViewContainer == null) {
        break missingId;
      }

      id = R.id.userListViewShadow;
      View userListViewShadow = ViewBindings.findChildViewById(rootView, id);
      if (userListViewShadow == null) {
        break missingId;
      }

      // rootContainer is passed twice, filling both the private rootView and the public
      // rootContainer field.
      return new ShareDialogContentBinding(rootContainer, clearButton, copyLinkButton,
          copyLinkContainer, copyLinkTextView, copyLinkTitle, linkButtonContainer,
          selectedUsersListView, shareContainer, rootContainer, shareMessage,
          shareWithUsersContainer, shareWithUsersEditText, shareWithUsersTitle, userListView,
          userListViewContainer, userListViewShadow);
    }
    // The id is converted to its package:type/name resource name for the message; an id unknown to
    // the resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
