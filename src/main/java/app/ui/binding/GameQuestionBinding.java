/*
 * Collects the views of the game_question layout into one typed object. Both inflate overloads
 * build the tree and pass its root to bind; the one-argument form uses no parent and never
 * attaches. bind looks up fifteen children by id in a fixed order and wraps four of them in nested
 * bindings. It takes questionRoot from the root itself, and it stops at the first id it cannot
 * find, naming it in a NullPointerException. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CircleMaskedImageView;
import no.ixbevan.renvoria.android.game.nano.AnswerResultBannerView;
import no.ixbevan.renvoria.android.readaloud.ReadAloudMediaComponent;
import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class GameQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AnswerResultBannerView answerBannerView;

  /**
   * Nested binding made by GameBottomBarBinding.bind from the view with id bottomBar; it is not
   * the view itself.
   */
  @NonNull
  public final GameBottomBarBinding bottomBar;

  /**
   * Nested binding made by GameBackgroundBinding.bind from the view with id gameBackgroundLayout.
   */
  @NonNull
  public final GameBackgroundBinding gameBackgroundLayout;

  /**
   * Nested binding made by IntroIllustrationBinding.bind from the view with id gameIntro.
   */
  @NonNull
  public final IntroIllustrationBinding gameIntro;

  @NonNull
  public final View gameOverlayView;

  @NonNull
  public final View gameOverlayViewForTypeQuestion;

  /**
   * Nested binding made by GameProgressBinding.bind from the view with id gameProgressBar.
   */
  @NonNull
  public final GameProgressBinding gameProgressBar;

  @NonNull
  public final ImageView gameQuestionBackgroundView;

  @NonNull
  public final RelativeLayout gameQuestionContentView;

  @NonNull
  public final FrameLayout gameQuestionQuizView;

  /**
   * Same object as root, because bind casts rootView rather than searching for it.
   */
  @NonNull
  public final RelativeLayout questionRoot;

  @NonNull
  public final CircleMaskedImageView questionImageView;

  @NonNull
  public final RelativeLayout questionMediaView;

  @NonNull
  public final BlurView questionTextBackground;

  @NonNull
  public final RenvoriaTextView questionTextView;

  @NonNull
  public final ReadAloudMediaComponent readAloudMedia;

  /**
   * Private, so instances come only from bind, and only after all fifteen lookups succeed; every
   * field of a built object is non-null.
   */
  private GameQuestionBinding(@NonNull RelativeLayout root,
      @NonNull AnswerResultBannerView answerBannerView, @NonNull GameBottomBarBinding bottomBar,
      @NonNull GameBackgroundBinding gameBackgroundLayout,
      @NonNull IntroIllustrationBinding gameIntro, @NonNull View gameOverlayView,
      @NonNull View gameOverlayViewForTypeQuestion, @NonNull GameProgressBinding gameProgressBar,
      @NonNull ImageView gameQuestionBackgroundView,
      @NonNull RelativeLayout gameQuestionContentView,
      @NonNull FrameLayout gameQuestionQuizView, @NonNull RelativeLayout questionRoot,
      @NonNull CircleMaskedImageView questionImageView,
      @NonNull RelativeLayout questionMediaView, @NonNull BlurView questionTextBackground,
      @NonNull RenvoriaTextView questionTextView,
      @NonNull ReadAloudMediaComponent readAloudMedia) {
    this.root = root;
    this.answerBannerView = answerBannerView;
    this.bottomBar = bottomBar;
    this.gameBackgroundLayout = gameBackgroundLayout;
    this.gameIntro = gameIntro;
    this.gameOverlayView = gameOverlayView;
    this.gameOverlayViewForTypeQuestion = gameOverlayViewForTypeQuestion;
    this.gameProgressBar = gameProgressBar;
    this.gameQuestionBackgroundView = gameQuestionBackgroundView;
    this.gameQuestionContentView = gameQuestionContentView;
    this.gameQuestionQuizView = gameQuestionQuizView;
    this.questionRoot = questionRoot;
    this.questionImageView = questionImageView;
    this.questionMediaView = questionMediaView;
    this.questionTextBackground = questionTextBackground;
    this.questionTextView = questionTextView;
    this.readAloudMedia = readAloudMedia;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes get no LayoutParams from a parent, and
    // nothing is attached. The caller must add the returned root and give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the addView below is the only attach and parent only shapes the
    // root's LayoutParams. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.game_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameQuestionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by its resource name.
    int id;
    // Labeled block: any lookup that returns null breaks out here and skips the constructor call.
    missingId: {
      id = R.id.answerBannerView;
      AnswerResultBannerView answerBannerView = ViewBindings.findChildViewById(rootView, id);
      if (answerBannerView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its view is found. An exception thrown inside
      // GameBottomBarBinding.bind therefore stops this method before the later lookups run.
      GameBottomBarBinding bottomBarBinding = GameBottomBarBinding.bind(bottomBar);

      id = R.id.gameBackgroundLayout;
      View gameBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameBackgroundLayout == null) {
        break missingId;
      }
      GameBackgroundBinding gameBackgroundLayoutBinding = GameBackgroundBinding.bind(gameBackgroundLayout);

      id = R.id.gameIntro;
      View gameIntro = ViewBindings.findChildViewById(rootView, id);
      if (gameIntro == null) {
        break missingId;
      }
      IntroIllustrationBinding gameIntroBinding = IntroIllustrationBinding.bind(gameIntro);

      id = R.id.gameOverlayView;
      View gameOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (gameOverlayView == null) {
        break missingId;
      }

      id = R.id.gameOverlayViewForTypeQuestion;
      View gameOverlayViewForTypeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (gameOverlayViewForTypeQuestion == null) {
        break missingId;
      }

      id = R.id.gameProgressBar;
      View gameProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gameProgressBar == null) {
        break missingId;
      }
      GameProgressBinding gameProgressBarBinding = GameProgressBinding.bind(gameProgressBar);

      id = R.id.gameQuestionBackgroundView;
      ImageView gameQuestionBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (gameQuestionBackgroundView == null) {
        break missingId;
      }

      id = R.id.gameQuestionContentView;
      RelativeLayout gameQuestionContentView = ViewBindings.findChildViewById(rootView, id);
      if (gameQuestionContentView == null) {
        break missingId;
      }

      id = R.id.gameQuestionQuizView;
      FrameLayout gameQuestionQuizView = ViewBindings.findChildViewById(rootView, id);
      if (gameQuestionQuizView == null) {
        break missingId;
      }

      // Taken without a lookup, because findChildViewById skips rootView and so cannot find the
      // root by id. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout questionRoot = (RelativeLayout) rootView;

      id = R.id.questionImageView;
      CircleMaskedImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.questionMediaView;
      RelativeLayout questionMediaView = ViewBindings.findChildViewById(rootView, id);
      if (questionMediaView == null) {
        break missingId;
      }

      id = R.id.questionTextBackground;
      BlurView questionTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (questionTextBackground == null) {
        break missingId;
      }

      id = R.id.questionTextView;
      RenvoriaTextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.readAloudMedia;
      ReadAloudMediaComponent readAloudMedia = ViewBindings.findChildViewById(rootView, id);
      if (readAloudMedia == null) {
        break missingId;
      }

      // rootView is cast a second time for root, giving the same object as questionRoot; this cast
      // cannot fail once the earlier one passed.
      return new GameQuestionBinding((RelativeLayout) rootView, answerBannerView, bottomBarBinding,
          gameBackgroundLayoutBinding, gameIntroBinding, gameOverlayView,
          gameOverlayViewForTypeQuestion, gameProgressBarBinding, gameQuestionBackgroundView,
          gameQuestionContentView, gameQuestionQuizView, questionRoot, questionImageView,
          questionMediaView, questionTextBackground, questionTextView, readAloudMedia);
    }
    // id holds the first id not found. For example, if questionMediaView is absent, the eleven
    // lookups before it passed and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
