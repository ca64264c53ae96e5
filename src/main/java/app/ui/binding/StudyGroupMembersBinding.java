/*
 * Wraps a members layout with a RelativeLayout root and a single RecyclerView for avatars. inflate
 * builds the view unattached, adds it to the parent when asked, and calls bind. bind fails if the
 * avatarList child is absent; otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class StudyGroupMembersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView avatarList;

  private StudyGroupMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView avatarList) {
    this.rootView = rootView;
    this.avatarList = avatarList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is this layout's root,
    // which bind casts to RelativeLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_study_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyGroupMembersBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatarList;
      RecyclerView avatarList = ViewBindings.findChildViewById(rootView, id);
      if (avatarList == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a missing avatarList is reported before a wrong root
      // type would throw ClassCastException.
      return new StudyGroupMembersBinding((RelativeLayout) rootView, avatarList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
