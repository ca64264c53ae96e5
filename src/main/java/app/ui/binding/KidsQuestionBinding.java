/*
 * Binds the fragment_kids_question layout, which has no bound children, so the binding carries
 * only its FrameLayout root. inflate builds the tree unattached, optionally adds it to the parent,
 * and calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvoria.kids.R;

public final class KidsQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private KidsQuestionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kids_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsQuestionBinding bind(@NonNull View rootView) {
    // Explicit because nothing else here dereferences rootView; without it a null root would pass
    // the cast and yield a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only check on layout structure is this cast, which throws ClassCastException if the root
    // is not a FrameLayout.
    return new KidsQuestionBinding((FrameLayout) rootView);
  }
}
