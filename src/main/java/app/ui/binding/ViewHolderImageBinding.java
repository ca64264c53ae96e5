package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;

/**
 * A view binding class for the root element of the {@code view_holder_image.xml} layout file.
 *
 * <p>Provides access to the views in the layout file through {@link #bind(View)}, which accepts
 * the root view.
 */
public final class ViewHolderImageBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RenvoriaCompatImageView root;

  /**
   * The image view, which is the root view itself.
   */
  public final RenvoriaCompatImageView image;

  private ViewHolderImageBinding(RenvoriaCompatImageView root, RenvoriaCompatImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public RenvoriaCompatImageView getRoot() {
    return root;
  }

  /**
   * Inflates the {@code view_holder_image} layout and binds it to a new instance of this class.
   *
   * @param inflater is the {@link LayoutInflater} used to inflate the view.
   * @param parent is the parent {@link ViewGroup} the layout is attached to if requested.
   * @param attachToParent whether to attach the inflated layout file to the parent {@link ViewGroup}.
   * @return the resulting {@link ViewHolderImageBinding} object.
   */
  public static ViewHolderImageBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.view_holder_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views related to the {@code view_holder_image} layout file to this binding class to
   * access them programmatically.
   *
   * @param rootView is the root view.
   * @return the resulting {@link ViewHolderImageBinding} object.
   */
  public static ViewHolderImageBinding bind(final View rootView) {
    // An explicit null check, since there are no child lookups here that would otherwise fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is a single image view; image and root both hold rootView, and a root of
    // any other type throws ClassCastException.
    final RenvoriaCompatImageView image = (RenvoriaCompatImageView) rootView;
    return new ViewHolderImageBinding((RenvoriaCompatImageView) rootView, image);
  }
}
