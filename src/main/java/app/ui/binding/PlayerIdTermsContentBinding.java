/*
 * Binds the player_id_terms_content layout: a LinearLayout root holding two buttons and a message
 * text view. inflate creates it without attaching, optionally adds it to parent and calls bind.
 * bind requires all three ids and throws a NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class PlayerIdTermsContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RenvoriaButton privacyPolicyButton;

  public final RenvoriaButton termsAndConditionsButton;

  public final RenvoriaTextView termsMessageTextView;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private PlayerIdTermsContentBinding(LinearLayout rootView, RenvoriaButton privacyPolicyButton,
      RenvoriaButton termsAndConditionsButton, RenvoriaTextView termsMessageTextView) {
    this.rootView = rootView;
    this.privacyPolicyButton = privacyPolicyButton;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.termsMessageTextView = termsMessageTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with addView after
   * inflation.
   */
  public static PlayerIdTermsContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_id_terms_content, parent, false);
    // Adding here rather than inside inflate keeps the layout's own root as the value passed to
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is privacyPolicyButton, termsAndConditionsButton, termsMessageTextView; with the
   * first two both missing, only privacyPolicyButton appears in the exception.
   */
  public static PlayerIdTermsContentBinding bind(View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.privacyPolicyButton;
      RenvoriaButton privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsButton;
      RenvoriaButton termsAndConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButton == null) {
        break missingId;
      }

      id = R.id.termsMessageTextView;
      RenvoriaTextView termsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsMessageTextView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed, and throws
      // ClassCastException for any other root type.
      return new PlayerIdTermsContentBinding((LinearLayout) rootView, privacyPolicyButton,
          termsAndConditionsButton, termsMessageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
