/*
 * Wraps the views of one image-reveal option row: a LinearLayout root holding crown and image
 * views, an image container, a shuffle area and a text label. inflate builds the row from its
 * layout and passes it to bind. bind resolves the five children by id and either returns the
 * holder or throws, naming the first missing child. Callers then reach the children through the
 * public fields and the whole row through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ImageRevealOptionItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView crown;

  public final ImageView image;

  public final RelativeLayout imageContainer;

  public final RelativeLayout shuffle;

  public final RenvoriaTextView text;

  private ImageRevealOptionItemBinding(LinearLayout rootView, ImageView crown, ImageView image, RelativeLayout imageContainer, RelativeLayout shuffle, RenvoriaTextView text) {
    this.rootView = rootView;
    this.crown = crown;
    this.image = image;
    this.imageContainer = imageContainer;
    this.shuffle = shuffle;
    this.text = text;
  }

  /**
   * Each found view opens the next lookup, so the order crown, image, imageContainer, shuffle,
   * text decides which id is reported. For example, if image and text are both absent, the chain
   * breaks with i equal to R.id.image, and only that id appears in the message.
   */
  public static ImageRevealOptionItemBinding bind(View rootView) {
    int i = R.id.crown;
    ImageView crown = (ImageView)ViewBindings.findChildViewById(rootView, i);
    if (crown != null) {
      i = R.id.image;
      ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, i);
      if (image != null) {
        i = R.id.imageContainer;
        RelativeLayout imageContainer = (RelativeLayout)ViewBindings.findChildViewById(rootView, i);
        if (imageContainer != null) {
          i = R.id.shuffle;
          RelativeLayout shuffle = (RelativeLayout)ViewBindings.findChildViewById(rootView, i);
          if (shuffle != null) {
            i = R.id.text;
            RenvoriaTextView text = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
            if (text != null)
              return new ImageRevealOptionItemBinding((LinearLayout)rootView, crown, image, imageContainer, shuffle, text); 
          } 
        } 
      } 
    } 
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The layout is always inflated with attach set to false, so a non-null parent only supplies
   * layout params. The caller's flag then decides whether addView runs. If attachToParent is true,
   * parent must be non-null, or addView throws a NullPointerException before bind is reached.
   */
  public static ImageRevealOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.layout_image_reveal_option_item, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }
}
