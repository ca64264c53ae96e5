/*
 * Binds the layout_study_group_member_item layout, a RelativeLayout root with one required avatar
 * child. inflate creates the tree and calls bind. bind finds the avatar by id, throws naming that
 * id if it is absent, and otherwise stores the root as both root and rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;

public final class StudyGroupMemberItemBinding implements ViewBinding {
  private final RelativeLayout root;

  public final AvatarView avatar;

  /**
   * Same object as root, taken by casting rootView.
   */
  public final RelativeLayout rootLayout;

  private StudyGroupMemberItemBinding(RelativeLayout root, AvatarView avatar,
      RelativeLayout rootLayout) {
    this.root = root;
    this.avatar = avatar;
    this.rootLayout = rootLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static StudyGroupMemberItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_study_group_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StudyGroupMemberItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // Looked up before the cast, so a root that is not a ViewGroup is reported as a missing
      // avatar. A ViewGroup root of another class passes this lookup and fails at the cast.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new StudyGroupMemberItemBinding((RelativeLayout) rootView, avatar, rootLayout);
    }
    // avatar is the only id checked, so this message can only name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
