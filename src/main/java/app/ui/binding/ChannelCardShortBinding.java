/*
 * Binds the short channel card layout, whose root is a MaterialCardView, to five typed child
 * views. inflate creates the layout and passes its root to bind, and bind resolves each child by
 * id and returns them all with the root. Binding either yields every view or throws a
 * NullPointerException naming the first missing id, in the order avatar, channel icon, chevron,
 * creator name, channel name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.account.AvatarView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaProfileView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ChannelCardShortBinding implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Found under the id avChannelCreatorAvatar.
   */
  public final AvatarView avatar;

  /**
   * Found under ivChannelIcon, and typed as a profile view rather than an ImageView.
   */
  public final RenvoriaProfileView channelIcon;

  public final ImageView chevron;

  /**
   * Filled from tvChannelCreatorName; channelName below comes from tvChannelName.
   */
  public final RenvoriaTextView creatorName;

  public final RenvoriaTextView channelName;

  private ChannelCardShortBinding(MaterialCardView rootView, AvatarView avatar,
      RenvoriaProfileView channelIcon, ImageView chevron, RenvoriaTextView creatorName,
      RenvoriaTextView channelName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.channelIcon = channelIcon;
    this.chevron = chevron;
    this.creatorName = creatorName;
    this.channelName = channelName;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ChannelCardShortBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the card root itself. addView below attaches it only
    // when the caller asks, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.view_holder_channel_card_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelCardShortBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avChannelCreatorAvatar;
      // findChildViewById searches below rootView and returns null when nothing matches, which is
      // what routes a missing view to the throw after the block.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivChannelIcon;
      RenvoriaProfileView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.tvChannelCreatorName;
      RenvoriaTextView creatorName = ViewBindings.findChildViewById(rootView, id);
      if (creatorName == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      RenvoriaTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      return new ChannelCardShortBinding((MaterialCardView) rootView, avatar, channelIcon, chevron,
          creatorName, channelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
