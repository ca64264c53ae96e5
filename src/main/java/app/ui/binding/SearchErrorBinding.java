/*
 * Binds the layout_search_error layout, a LinearLayout root holding two Lottie animation views, a
 * button and a title text view. inflate creates it unattached, optionally adds it to parent and
 * calls bind. bind casts the root first, then looks up the four children, throwing with the name
 * of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class SearchErrorBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The root itself rather than a child, so getRoot and this field return one object.
   */
  public final LinearLayout rootContainer;

  public final LottieAnimationView noNetworkAnimation;

  public final RenvoriaButton searchErrorButton;

  public final RenvoriaTextView searchErrorTitle;

  /**
   * Both noNetworkAnimation and tumbleweedAnimation are required ids, so the layout must contain
   * both animation views.
   */
  public final LottieAnimationView tumbleweedAnimation;

  private SearchErrorBinding(LinearLayout rootView, LinearLayout rootContainer,
      LottieAnimationView noNetworkAnimation, RenvoriaButton searchErrorButton,
      RenvoriaTextView searchErrorTitle,
      LottieAnimationView tumbleweedAnimation) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.noNetworkAnimation = noNetworkAnimation;
    this.searchErrorButton = searchErrorButton;
    this.searchErrorTitle = searchErrorTitle;
    this.tumbleweedAnimation = tumbleweedAnimation;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SearchErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_search_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchErrorBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // before any missing-id check; every break below comes after id is assigned.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.noNetworkAnimation;
      LottieAnimationView noNetworkAnimation = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkAnimation == null) {
        break missingId;
      }

      id = R.id.searchErrorButton;
      RenvoriaButton searchErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorButton == null) {
        break missingId;
      }

      id = R.id.searchErrorTitle;
      RenvoriaTextView searchErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchErrorTitle == null) {
        break missingId;
      }

      id = R.id.tumbleweedAnimation;
      LottieAnimationView tumbleweedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tumbleweedAnimation == null) {
        break missingId;
      }

      // rootView goes in twice: cast for the private root, and as rootContainer, which was already
      // cast above.
      return new SearchErrorBinding((LinearLayout) rootView, rootContainer, noNetworkAnimation,
          searchErrorButton, searchErrorTitle, tumbleweedAnimation);
    }
    // Reached only by a break; getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
