/*
 * Wraps the fragment_ai_scanner_editor layout so callers get its twelve child views as typed final
 * fields instead of repeated lookups. inflate builds the view tree and hands the root to bind,
 * which resolves each child ID in a fixed order and then calls the private constructor. Callers
 * may also call bind directly on a tree they inflated themselves. A layout lacking any listed ID
 * fails inside bind with an exception naming that ID, so a returned binding never holds a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.button.RenvoriaStrokeButton;

public final class AiScannerEditorBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot; it is cast, not looked up, so it is not
   * one of the searched children.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bubbleTextNotRecognized;

  @NonNull
  public final RenvoriaButton generateRenvoriaButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout pagerController;

  @NonNull
  public final ImageView pagerControllerEnd;

  @NonNull
  public final RenvoriaTextView pagerControllerPages;

  @NonNull
  public final ImageView pagerControllerStart;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final LinearLayout retakeButton;

  @NonNull
  public final RenvoriaStrokeButton scanMoreButton;

  @NonNull
  public final RenvoriaTextView title;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every view
   * was found non-null.
   */
  private AiScannerEditorBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout bubbleTextNotRecognized,
      @NonNull RenvoriaButton generateRenvoriaButton, @NonNull ViewPager2 pager,
      @NonNull LinearLayout pagerController, @NonNull ImageView pagerControllerEnd,
      @NonNull RenvoriaTextView pagerControllerPages, @NonNull ImageView pagerControllerStart,
      @NonNull ProgressBar progressLoader, @NonNull LinearLayout retakeButton,
      @NonNull RenvoriaStrokeButton scanMoreButton, @NonNull RenvoriaTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bubbleTextNotRecognized = bubbleTextNotRecognized;
    this.generateRenvoriaButton = generateRenvoriaButton;
    this.pager = pager;
    this.pagerController = pagerController;
    this.pagerControllerEnd = pagerControllerEnd;
    this.pagerControllerPages = pagerControllerPages;
    this.pagerControllerStart = pagerControllerStart;
    this.progressLoader = progressLoader;
    this.retakeButton = retakeButton;
    this.scanMoreButton = scanMoreButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater so it can supply layout parameters for the root, but
   * attaching is deferred to the addView below; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static AiScannerEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ai_scanner_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if bind throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Each step sets id before searching, so a break leaves id holding exactly the ID that failed;
   * for example, if back_button is found but bubble_text_not_recognized is not, the exception
   * names bubble_text_not_recognized. Lookups stop at the first miss, so only one missing ID is
   * ever reported.
   */
  @NonNull
  public static AiScannerEditorBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: a break skips the constructor and lands on the error
    // path, and the only normal exit is the return at its end.
    missingId: {
      // ViewBindings.findChildViewById searches under the root's children rather than matching the
      // root itself, and yields null when nothing has the ID.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bubble_text_not_recognized;
      LinearLayout bubbleTextNotRecognized = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTextNotRecognized == null) {
        break missingId;
      }

      id = R.id.generate_renvoria_button;
      RenvoriaButton generateRenvoriaButton = ViewBindings.findChildViewById(rootView, id);
      if (generateRenvoriaButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_controller;
      LinearLayout pagerController = ViewBindings.findChildViewById(rootView, id);
      if (pagerController == null) {
        break missingId;
      }

      id = R.id.pager_controller_end;
      ImageView pagerControllerEnd = ViewBindings.findChildViewById(rootView, id);
      if (pagerControllerEnd == null) {
        break missingId;
      }

      id = R.id.pager_controller_pages;
      RenvoriaTextView pagerControllerPages = ViewBindings.findChildViewById(rootView, id);
      if (pagerControllerPages == null) {
        break missingId;
      }

      id = R.id.pager_controller_start;
      ImageView pagerControllerStart = ViewBindings.findChildViewById(rootView, id);
      if (pagerControllerStart == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.retake_button;
      LinearLayout retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.scan_more_button;
      RenvoriaStrokeButton scanMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (scanMoreButton == null) {
        break missingId;
      }

      id = R.id.title;
      RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; any other root type makes this cast throw
      // ClassCastException, which nothing here catches.
      return new AiScannerEditorBinding((FrameLayout) rootView, backButton,
          bubbleTextNotRecognized, generateRenvoriaButton, pager, pagerController,
          pagerControllerEnd, pagerControllerPages, pagerControllerStart, progressLoader,
          retakeButton, scanMoreButton, title);
    }
    // getResourceName turns the numeric ID back into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
