/*
 * Inflates and binds a prompt screen: a ConstraintLayout root with a header text, a prompt text
 * and two buttons. The one-argument inflate passes no parent and no attachment. The three-argument
 * inflate inflates detached, adds the root to the parent when asked, and calls bind. bind requires
 * the four ids in order and reports the first missing one by resource name.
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

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ZendaRioPromptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RenvoriaTextView headerTextView;

  @NonNull
  public final RenvoriaButton primaryButton;

  @NonNull
  public final RenvoriaTextView promptTextView;

  @NonNull
  public final RenvoriaButton secondaryButton;

  private ZendaRioPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull RenvoriaTextView headerTextView, @NonNull RenvoriaButton primaryButton,
      @NonNull RenvoriaTextView promptTextView, @NonNull RenvoriaButton secondaryButton) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.primaryButton = primaryButton;
    this.promptTextView = promptTextView;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZendaRioPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZendaRioPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while attachment stays off; the flag below does the
    // insertion.
    View root = inflater.inflate(R.layout.fragment_ai_creator_prompt, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendaRioPromptBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // id is set before each lookup, so if header_text_view and primary_button exist but
    // prompt_text_view does not, the error names prompt_text_view.
    missingId: {
      id = R.id.header_text_view;
      RenvoriaTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      RenvoriaButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.prompt_text_view;
      RenvoriaTextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      RenvoriaButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast comes last, so a missing child id is reported before a wrong root type could
      // throw ClassCastException.
      return new ZendaRioPromptBinding((ConstraintLayout) rootView, headerTextView, primaryButton,
          promptTextView, secondaryButton);
    }
    // getResourceName gives the readable name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
