/*
 * Binds fragment_kids_create_profile_questions, whose root is a ConstraintLayout. bind looks up
 * six children by id, wraps one of them in its own AnswerButtonsBinding, and returns a binding
 * only when all six are present. Otherwise it throws a NullPointerException that names the first
 * id not found. inflate creates the layout, optionally attaches it, and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.kids.views.VelnoNoHeaderView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView;

public final class KidsCreateProfileQuestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout answerFeedbackContainer;

  /**
   * Holds the nested binding of the answers_container child rather than the view itself.
   */
  @NonNull
  public final AnswerButtonsBinding answersContainer;

  /**
   * Is a separate descendant found under R.id.container, because the lookup never examines the
   * root. It is therefore not the object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaCompatImageView illustration;

  @NonNull
  public final TextView question;

  @NonNull
  public final VelnoNoHeaderView toolbar;

  private KidsCreateProfileQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout answerFeedbackContainer,
      @NonNull AnswerButtonsBinding answersContainer, @NonNull ConstraintLayout container,
      @NonNull RenvoriaCompatImageView illustration, @NonNull TextView question,
      @NonNull VelnoNoHeaderView toolbar) {
    this.root = rootView;
    this.answerFeedbackContainer = answerFeedbackContainer;
    this.answersContainer = answersContainer;
    this.container = container;
    this.illustration = illustration;
    this.question = question;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KidsCreateProfileQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Is inflated unattached so that the layout root, not the parent, is returned for bind; a
    // non-null parent still provides LayoutParams.
    View root = inflater.inflate(R.layout.fragment_kids_create_profile_questions, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsCreateProfileQuestionsBinding bind(@NonNull View rootView) {
    // The id of the first missing required child is kept for the error message.
    int id;
    missingId: {
      id = R.id.answerFeedbackContainer;
      FrameLayout answerFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerFeedbackContainer == null) {
        break missingId;
      }

      // The resource id is answers_container while the field is answersContainer; an error message
      // uses the resource name.
      id = R.id.answers_container;
      View answersContainer = ViewBindings.findChildViewById(rootView, id);
      if (answersContainer == null) {
        break missingId;
      }
      // Is bound right after its lookup, so a failure inside the nested bind comes before
      // container, illustration, question and toolbar are checked.
      AnswerButtonsBinding binding_answersContainer = AnswerButtonsBinding.bind(answersContainer);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.illustration;
      RenvoriaCompatImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.toolbar;
      VelnoNoHeaderView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a missing child is reported
      // before a wrong root type would surface.
      return new KidsCreateProfileQuestionsBinding((ConstraintLayout) rootView,
          answerFeedbackContainer, binding_answersContainer, container, illustration, question,
          toolbar);
    }
    // id still holds the id whose lookup failed, for example R.id.question when every earlier
    // child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
