/*
 * Holds typed references to the views of the activity_islands layout, so callers reach them as
 * fields instead of repeating id lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up fourteen child views by id in a fixed order, casts each one to its
 * expected type and hands them all to the private constructor. A binding is produced only when
 * every child is found; the first absent one ends bind with a NullPointerException that names its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ActivityIslandsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The inflated layout root. It is kept private and exposed through getRoot, which returns it
   * typed as a ConstraintLayout to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomCloudBackground;

  @NonNull
  public final ImageView cloud1;

  @NonNull
  public final ImageView cloud2;

  @NonNull
  public final ImageView cloud3;

  @NonNull
  public final ImageView cloud4;

  @NonNull
  public final FrameLayout fakeSplashScreen;

  @NonNull
  public final ImageView fakeSplashScreenContent;

  @NonNull
  public final ImageView island;

  @NonNull
  public final FrameLayout islandContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * bind only finds this RecyclerView, so the caller still has to set its adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView profiles;

  @NonNull
  public final ImageView settingsBackground;

  @NonNull
  public final RenvoriaTextView settingsButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * when it is stored.
   */
  private ActivityIslandsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomCloudBackground, @NonNull ImageView cloud1,
      @NonNull ImageView cloud2, @NonNull ImageView cloud3, @NonNull ImageView cloud4,
      @NonNull FrameLayout fakeSplashScreen, @NonNull ImageView fakeSplashScreenContent,
      @NonNull ImageView island, @NonNull FrameLayout islandContainer, @NonNull ImageView logo,
      @NonNull LottieAnimationView lottieAnimation, @NonNull RecyclerView profiles,
      @NonNull ImageView settingsBackground, @NonNull RenvoriaTextView settingsButton) {
    this.rootView = rootView;
    this.bottomCloudBackground = bottomCloudBackground;
    this.cloud1 = cloud1;
    this.cloud2 = cloud2;
    this.cloud3 = cloud3;
    this.cloud4 = cloud4;
    this.fakeSplashScreen = fakeSplashScreen;
    this.fakeSplashScreenContent = fakeSplashScreenContent;
    this.island = island;
    this.islandContainer = islandContainer;
    this.logo = logo;
    this.lottieAnimation = lottieAnimation;
    this.profiles = profiles;
    this.settingsBackground = settingsBackground;
    this.settingsButton = settingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent and no attachment. With a null parent, the inflater
   * gives the root no layout params from a container.
   */
  @NonNull
  public static ActivityIslandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static ActivityIslandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params, but
    // it returns the root itself rather than the parent. The explicit addView below then attaches
    // the root when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_islands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout that lacks any required id fails here rather
    // than at some later use.
    return bind(root);
  }

  /**
   * findChildViewById searches only the descendants of rootView. Each cast throws
   * ClassCastException, rather than the NullPointerException below, when a view with the id exists
   * but has a different type.
   */
  @NonNull
  public static ActivityIslandsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step stores the id before searching, so after a break the id still names the view
      // that was not found. For example, if cloud1 and cloud2 exist but cloud3 does not, the
      // message names cloud3 and the later lookups never run.
      id = R.id.bottomCloudBackground;
      ImageView bottomCloudBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomCloudBackground == null) {
        break missingId;
      }

      id = R.id.cloud1;
      ImageView cloud1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cloud1 == null) {
        break missingId;
      }

      id = R.id.cloud2;
      ImageView cloud2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cloud2 == null) {
        break missingId;
      }

      id = R.id.cloud3;
      ImageView cloud3 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cloud3 == null) {
        break missingId;
      }

      id = R.id.cloud4;
      ImageView cloud4 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cloud4 == null) {
        break missingId;
      }

      id = R.id.fakeSplashScreen;
      FrameLayout fakeSplashScreen = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fakeSplashScreen == null) {
        break missingId;
      }

      id = R.id.fakeSplashScreenContent;
      ImageView fakeSplashScreenContent = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fakeSplashScreenContent == null) {
        break missingId;
      }

      id = R.id.island;
      ImageView island = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (island == null) {
        break missingId;
      }

      id = R.id.islandContainer;
      FrameLayout islandContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (islandContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.profiles;
      RecyclerView profiles = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (profiles == null) {
        break missingId;
      }

      id = R.id.settingsBackground;
      ImageView settingsBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingsBackground == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      RenvoriaTextView settingsButton = (RenvoriaTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all fourteen children were
      // found; a layout with another root type throws ClassCastException here.
      return new ActivityIslandsBinding((ConstraintLayout) rootView, bottomCloudBackground, cloud1,
          cloud2, cloud3, cloud4, fakeSplashScreen, fakeSplashScreenContent, island, islandContainer,
          logo, lottieAnimation, profiles, settingsBackground, settingsButton);
    }
    // This is reached only through a break, since the block otherwise returns. getResourceName
    // expands the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
