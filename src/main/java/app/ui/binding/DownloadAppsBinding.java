/*
 * Gives typed access to the activity_download_apps screen: a close icon, a title, a subtitle, a
 * list and a toolbar under a coordinator-layout root. The one-argument inflate calls the
 * three-argument form with no parent; that form inflates, attaches if asked, then calls bind. bind
 * finds each child by id in order and builds the binding only when all five are present.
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

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class DownloadAppsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RenvoriaTextView subtitle;

  @NonNull
  public final RenvoriaTextView title;

  @NonNull
  public final RecyclerView welveNiaList;

  @NonNull
  public final Toolbar toolbar;

  private DownloadAppsBinding(@NonNull CoordinatorLayout root, @NonNull ImageView closeIcon,
      @NonNull RenvoriaTextView subtitle, @NonNull RenvoriaTextView title,
      @NonNull RecyclerView welveNiaList, @NonNull Toolbar toolbar) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.welveNiaList = welveNiaList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout parameters from, and nothing
    // gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_apps, parent, false);
    // Passing true with a null parent throws at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadAppsBinding bind(@NonNull View rootView) {
    // Leaving the block reports the last looked-up id as the missing view.
    int id;
    missingId: {
      // Field names differ from the layout ids: closeIcon comes from ivClose, subtitle from
      // ktvSubTitle, title from ktvTitle and welveNiaList from rvWelveNia.
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.ktvSubTitle;
      RenvoriaTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.ktvTitle;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.rvWelveNia;
      RecyclerView welveNiaList = ViewBindings.findChildViewById(rootView, id);
      if (welveNiaList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout, even
      // after every child was found.
      return new DownloadAppsBinding((CoordinatorLayout) rootView, closeIcon, subtitle, title,
          welveNiaList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
