/*
 * Gives typed access to the renvoria_section_preview layout: a header, held as a nested
 * SeeAllHeaderBinding, and a DirectionalRecyclerView of items. inflate creates the views and calls
 * bind. bind finds the header first and wraps it, then finds the list, throwing with the resource
 * name of whichever is absent. The root is cast to ConstraintLayout when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.DirectionalRecyclerView;

public final class SectionPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeeAllHeaderBinding previewHeader;

  @NonNull
  public final DirectionalRecyclerView rvItems;

  private SectionPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeeAllHeaderBinding previewHeader, @NonNull DirectionalRecyclerView rvItems) {
    this.rootView = rootView;
    this.previewHeader = previewHeader;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view returned is the layout root that bind
    // casts.
    View root = inflater.inflate(R.layout.renvoria_section_preview, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionPreviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.preview_header;
      View previewHeader = ViewBindings.findChildViewById(rootView, id);
      if (previewHeader == null) {
        break missingId;
      }
      // Built before rvItems is checked, so anything thrown by the nested bind surfaces even if
      // the list is present.
      SeeAllHeaderBinding binding_previewHeader = SeeAllHeaderBinding.bind(previewHeader);

      id = R.id.rvItems;
      DirectionalRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      return new SectionPreviewBinding((ConstraintLayout) rootView, binding_previewHeader, rvItems);
    }
    // If preview_header is present but rvItems is absent, id holds R.id.rvItems and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
