/*
 * Binds the post screen layout: an app bar, a PostView, a swipe-refresh layout, a comments
 * RecyclerView with its container, a loading animation, and an add-comment section with an avatar
 * and a message field. Both inflate overloads end in bind. bind resolves nine ids in order and
 * either returns the complete binding or throws with the name of the first id not found. Every
 * field is final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.groups.ui.PostView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class PostFragmentBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Bound from add_comment_avatar_image_view, so searching for the field name will not find its
   * id.
   */
  public final ShapeableImageView avatarImage;
  
  public final ConstraintLayout addCommentSection;
  
  public final RenvoriaAppBar appBar;
  
  public final ConstraintLayout commentsContentContainer;
  
  public final RecyclerView commentsRecyclerView;
  
  public final LoadingAnimationView loadingAnimation;
  
  /**
   * The view with id message_edit_text must be a RenvoriaTextView or a subclass, or the assignment
   * in bind fails with ClassCastException.
   */
  public final RenvoriaTextView messageEditText;
  
  public final PostView postView;
  
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameter order differs from field order, with appBar after commentsRecyclerView, and bind
   * passes arguments in this order. The two ConstraintLayout parameters after avatarImage can be
   * swapped without a compile error.
   */
  private PostFragmentBinding(ConstraintLayout rootView, ShapeableImageView avatarImage,
      ConstraintLayout addCommentSection, ConstraintLayout commentsContentContainer,
      RecyclerView commentsRecyclerView, RenvoriaAppBar appBar, LoadingAnimationView loadingAnimation,
      RenvoriaTextView messageEditText, PostView postView, SwipeRefreshLayout swipeRefreshLayout) {
    this.root = rootView;
    this.avatarImage = avatarImage;
    this.addCommentSection = addCommentSection;
    this.commentsContentContainer = commentsContentContainer;
    this.commentsRecyclerView = commentsRecyclerView;
    this.appBar = appBar;
    this.loadingAnimation = loadingAnimation;
    this.messageEditText = messageEditText;
    this.postView = postView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and is inflated without a
   * parent to resolve its layout params.
   */
  public static PostFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added only after inflation; with attachToParent true, parent must be non-null or
   * addView throws.
   */
  public static PostFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // First of nine lookups; when several views are missing, the message names the earliest one
      // in this order.
      id = R.id.add_comment_avatar_image_view;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.add_comment_section;
      ConstraintLayout addCommentSection = ViewBindings.findChildViewById(rootView, id);
      if (addCommentSection == null) {
        break missingId;
      }

      id = R.id.comments_content_container;
      ConstraintLayout commentsContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContentContainer == null) {
        break missingId;
      }

      id = R.id.comments_recycler_view;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      // Ids here mix snake_case and camelCase, such as renvoriaAppBar and swipeToRefreshLayout, so
      // renaming a field does not rename its id.
      id = R.id.renvoriaAppBar;
      RenvoriaAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.loadingAnimationView;
      LoadingAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      RenvoriaTextView messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.post_view;
      PostView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all nine lookups; the root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new PostFragmentBinding((ConstraintLayout) rootView, avatarImage, addCommentSection,
          commentsContentContainer, commentsRecyclerView, appBar, loadingAnimation, messageEditText,
          postView, swipeRefreshLayout);
    }
    // getResourceName yields the package:type/entry name for the message and throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
