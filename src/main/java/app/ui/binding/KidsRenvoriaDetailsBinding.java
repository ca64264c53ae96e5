/*
 * Binds the fragment_kids_renvoria_details layout: a play button, a close image and a RecyclerView
 * under a ConstraintLayout root. inflate creates the tree and forwards it to bind. bind finds the
 * three children in order, takes container straight from the root, and throws on the first child
 * it cannot find.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

/**
 * Binding for the kids renvoria details screen; container and getRoot are the same ConstraintLayout
 * instance.
 */
public final class KidsRenvoriaDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaButton btnPlay;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvRenvoriaDetails;

  private KidsRenvoriaDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaButton btnPlay, @NonNull ConstraintLayout container,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvRenvoriaDetails) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.container = container;
    this.ivClose = ivClose;
    this.rvRenvoriaDetails = rvRenvoriaDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsRenvoriaDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only shapes layout params; the explicit addView below does the
    // single attach and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kids_renvoria_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsRenvoriaDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnPlay;
      RenvoriaButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only when btnPlay was found; if btnPlay is absent, the missing-id error
      // wins.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvRenvoriaDetails;
      // The assignment type makes this a RecyclerView; a different view class under
      // rvRenvoriaDetails throws ClassCastException rather than the missing-view exception.
      RecyclerView rvRenvoriaDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvRenvoriaDetails == null) {
        break missingId;
      }

      return new KidsRenvoriaDetailsBinding((ConstraintLayout) rootView, btnPlay, container, ivClose,
          rvRenvoriaDetails);
    }
    // id still holds the last lookup tried, so with ivClose and rvRenvoriaDetails both absent the
    // message names only ivClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
