/*
 * Binds the fragment_ai_creator layout, whose root is a FrameLayout, to thirty-three typed child
 * references. Among them are four RecyclerViews, a NestedScrollView with its content
 * ConstraintLayout, an edit text with a counter and a start icon, a selected-questions panel, two
 * loaders and many text views. Both inflate overloads end in bind, which checks the children in
 * alphabetical order of their resource ids and returns a binding only when every one is found. The
 * first missing id stops the search and is reported by resource name in a NullPointerException. No
 * child is wrapped in a nested binding, and the root is reached only through getRoot, since its
 * field is private.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;
import no.ixbevan.renvoria.android.ui.customviews.CustomUnderlineTextView;

public final class ZendaRioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * backButton and backButtonIcon are two separate required views, each found by its own id; the
   * icon need not sit inside the button for bind to succeed.
   */
  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  /**
   * clearButton, infoButton and queryEditTextStartIcon share the FrameLayout type, but each is
   * matched only by its own id.
   */
  @NonNull
  public final FrameLayout clearButton;

  /**
   * Is found under R.id.container below the root, so unlike the container fields of the scoreline
   * and quiz bindings, it is not the root view itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RenvoriaTextView descriptionTextView;

  /**
   * exampleTopics, formatsList, quickActionsList and resultsRecyclerView are all RecyclerViews.
   * bind attaches no adapter or layout manager to any of them.
   */
  @NonNull
  public final RecyclerView exampleTopics;

  @NonNull
  public final RenvoriaTextView exampleTopicsTextView;

  @NonNull
  public final RenvoriaTextView footer;

  @NonNull
  public final RecyclerView formatsList;

  @NonNull
  public final RenvoriaTextView freeSearchesLabel;

  /**
   * Is typed as CustomUnderlineTextView. A view with this id but of a different class makes bind
   * fail with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CustomUnderlineTextView getUnlimitedAccessLabel;

  @NonNull
  public final RenvoriaTextView headerTextView;

  @NonNull
  public final FrameLayout infoButton;

  @NonNull
  public final RenvoriaTextView limitReachedText;

  /**
   * Is a LoadingAnimationView held separately from its FrameLayout loaderContainer; both must
   * exist, and visibility does not affect the lookup.
   */
  @NonNull
  public final LoadingAnimationView loader;

  @NonNull
  public final FrameLayout loaderContainer;

  /**
   * Is declared as a plain View, so any view class satisfies the lookup; the same holds for space.
   */
  @NonNull
  public final View lowerContainerBg;

  @NonNull
  public final RenvoriaEditText queryEditText;

  @NonNull
  public final RenvoriaTextView queryEditTextCounter;

  @NonNull
  public final FrameLayout queryEditTextStartIcon;

  @NonNull
  public final RecyclerView quickActionsList;

  @NonNull
  public final RenvoriaTextView resultsHeaderTextView;

  @NonNull
  public final RecyclerView resultsRecyclerView;

  @NonNull
  public final RenvoriaTextView resultsToggleAllButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewContent;

  @NonNull
  public final ConstraintLayout selectedQuestionsPanel;

  @NonNull
  public final RenvoriaButton selectedQuestionsPanelAddButton;

  /**
   * Is a ProgressBar distinct from the LoadingAnimationView in loader, and it is also required
   * regardless of whether it is shown.
   */
  @NonNull
  public final ProgressBar selectedQuestionsPanelAddButtonLoader;

  @NonNull
  public final ImageView selectedQuestionsPanelSelectedCountImageView;

  @NonNull
  public final RenvoriaTextView selectedQuestionsPanelSelectedCountTextView;

  @NonNull
  public final View space;

  /**
   * Is the only LinearLayout among the children; its lookup is the last one bind performs.
   */
  @NonNull
  public final LinearLayout upgradePlanContainer;

  /**
   * Takes every reference already resolved and performs no checks of its own, which is why it is
   * private and reached only from bind after all thirty-three lookups succeed.
   */
  private ZendaRioBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull FrameLayout clearButton,
      @NonNull ConstraintLayout container, @NonNull RenvoriaTextView descriptionTextView,
      @NonNull RecyclerView exampleTopics, @NonNull RenvoriaTextView exampleTopicsTextView,
      @NonNull RenvoriaTextView footer, @NonNull RecyclerView formatsList,
      @NonNull RenvoriaTextView freeSearchesLabel,
      @NonNull CustomUnderlineTextView getUnlimitedAccessLabel,
      @NonNull RenvoriaTextView headerTextView, @NonNull FrameLayout infoButton,
      @NonNull RenvoriaTextView limitReachedText, @NonNull LoadingAnimationView loader,
      @NonNull FrameLayout loaderContainer, @NonNull View lowerContainerBg,
      @NonNull RenvoriaEditText queryEditText, @NonNull RenvoriaTextView queryEditTextCounter,
      @NonNull FrameLayout queryEditTextStartIcon, @NonNull RecyclerView quickActionsList,
      @NonNull RenvoriaTextView resultsHeaderTextView,
      @NonNull RecyclerView resultsRecyclerView, @NonNull RenvoriaTextView resultsToggleAllButton,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout scrollViewContent,
      @NonNull ConstraintLayout selectedQuestionsPanel,
      @NonNull RenvoriaButton selectedQuestionsPanelAddButton,
      @NonNull ProgressBar selectedQuestionsPanelAddButtonLoader,
      @NonNull ImageView selectedQuestionsPanelSelectedCountImageView,
      @NonNull RenvoriaTextView selectedQuestionsPanelSelectedCountTextView, @NonNull View space,
      @NonNull LinearLayout upgradePlanContainer) {
    this.root = rootView;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.clearButton = clearButton;
    this.container = container;
    this.descriptionTextView = descriptionTextView;
    this.exampleTopics = exampleTopics;
    this.exampleTopicsTextView = exampleTopicsTextView;
    this.footer = footer;
    this.formatsList = formatsList;
    this.freeSearchesLabel = freeSearchesLabel;
    this.getUnlimitedAccessLabel = getUnlimitedAccessLabel;
    this.headerTextView = headerTextView;
    this.infoButton = infoButton;
    this.limitReachedText = limitReachedText;
    this.loader = loader;
    this.loaderContainer = loaderContainer;
    this.lowerContainerBg = lowerContainerBg;
    this.queryEditText = queryEditText;
    this.queryEditTextCounter = queryEditTextCounter;
    this.queryEditTextStartIcon = queryEditTextStartIcon;
    this.quickActionsList = quickActionsList;
    this.resultsHeaderTextView = resultsHeaderTextView;
    this.resultsRecyclerView = resultsRecyclerView;
    this.resultsToggleAllButton = resultsToggleAllButton;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.selectedQuestionsPanel = selectedQuestionsPanel;
    this.selectedQuestionsPanelAddButton = selectedQuestionsPanelAddButton;
    this.selectedQuestionsPanelAddButtonLoader = selectedQuestionsPanelAddButtonLoader;
    this.selectedQuestionsPanelSelectedCountImageView = selectedQuestionsPanelSelectedCountImageView;
    this.selectedQuestionsPanelSelectedCountTextView = selectedQuestionsPanelSelectedCountTextView;
    this.space = space;
    this.upgradePlanContainer = upgradePlanContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, the only way to reach it because root is private.
    return root;
  }

  @NonNull
  public static ZendaRioBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so any layout_ attributes on the inflated root are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZendaRioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind; when a parent is
    // given, LayoutParams are still generated from it.
    View root = inflater.inflate(R.layout.fragment_ai_creator, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must not be null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZendaRioBinding bind(@NonNull View rootView) {
    // The id of the first missing required child is kept for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of resource id, not in layout order, so the reported id
      // is the alphabetically first missing one. If both space and footer are absent, footer is
      // the one named.
      id = R.id.back_button;
      // findChildViewById skips rootView itself and searches its descendants; the generic result
      // is cast to FrameLayout on assignment.
      FrameLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_icon;
      ImageView backButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (backButtonIcon == null) {
        break missingId;
      }

      id = R.id.clear_button;
      FrameLayout clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      // Is resolved by id like the other children. A root carrying this id would not satisfy the
      // lookup, because the root itself is not searched.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      RenvoriaTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.example_topics;
      RecyclerView exampleTopics = ViewBindings.findChildViewById(rootView, id);
      if (exampleTopics == null) {
        break missingId;
      }

      id = R.id.example_topics_text_view;
      RenvoriaTextView exampleTopicsTextView = ViewBindings.findChildViewById(rootView, id);
      if (exampleTopicsTextView == null) {
        break missingId;
      }

      id = R.id.footer;
      RenvoriaTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.formats_list;
      RecyclerView formatsList = ViewBindings.findChildViewById(rootView, id);
      if (formatsList == null) {
        break missingId;
      }

      id = R.id.free_searches_label;
      RenvoriaTextView freeSearchesLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeSearchesLabel == null) {
        break missingId;
      }

      id = R.id.get_unlimited_access_label;
      CustomUnderlineTextView getUnlimitedAccessLabel = ViewBindings.findChildViewById(rootView, id);
      if (getUnlimitedAccessLabel == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      RenvoriaTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.info_button;
      FrameLayout infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.limit_reached_text;
      RenvoriaTextView limitReachedText = ViewBindings.findChildViewById(rootView, id);
      if (limitReachedText == null) {
        break missingId;
      }

      id = R.id.loader;
      // A view with this id that is not a LoadingAnimationView throws ClassCastException here,
      // which escapes bind instead of the NullPointerException used for missing views.
      LoadingAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loader_container;
      FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.lower_container_bg;
      // Only presence is checked here, since the declared type View accepts any class.
      View lowerContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (lowerContainerBg == null) {
        break missingId;
      }

      id = R.id.query_edit_text;
      // Is typed as RenvoriaEditText; the counter and start icon checked next are separate views
      // found from the root, not parts of this field.
      RenvoriaEditText queryEditText = ViewBindings.findChildViewById(rootView, id);
      if (queryEditText == null) {
        break missingId;
      }

      id = R.id.query_edit_text_counter;
      RenvoriaTextView queryEditTextCounter = ViewBindings.findChildViewById(rootView, id);
      if (queryEditTextCounter == null) {
        break missingId;
      }

      id = R.id.query_edit_text_start_icon;
      FrameLayout queryEditTextStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (queryEditTextStartIcon == null) {
        break missingId;
      }

      id = R.id.quick_actions_list;
      RecyclerView quickActionsList = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsList == null) {
        break missingId;
      }

      id = R.id.results_header_text_view;
      RenvoriaTextView resultsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.results_recycler_view;
      RecyclerView resultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.results_toggle_all_button;
      RenvoriaTextView resultsToggleAllButton = ViewBindings.findChildViewById(rootView, id);
      if (resultsToggleAllButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The scroll view and its content are each looked up from the root, and bind does not verify
      // that one contains the other.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_content;
      ConstraintLayout scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.selected_questions_panel;
      ConstraintLayout selectedQuestionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuestionsPanel == null) {
        break missingId;
      }

      id = R.id.selected_questions_panel_add_button;
      // The panel's four child views are also found from the root, so they only need to sit
      // somewhere below it, not necessarily inside selectedQuestionsPanel.
      RenvoriaButton selectedQuestionsPanelAddButton = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuestionsPanelAddButton == null) {
        break missingId;
      }

      id = R.id.selected_questions_panel_add_button_loader;
      ProgressBar selectedQuestionsPanelAddButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuestionsPanelAddButtonLoader == null) {
        break missingId;
      }

      id = R.id.selected_questions_panel_selected_count_image_view;
      ImageView selectedQuestionsPanelSelectedCountImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuestionsPanelSelectedCountImageView == null) {
        break missingId;
      }

      id = R.id.selected_questions_panel_selected_count_text_view;
      RenvoriaTextView selectedQuestionsPanelSelectedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedQuestionsPanelSelectedCountTextView == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.upgrade_plan_container;
      LinearLayout upgradePlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (upgradePlanContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children are found, so a wrong root
      // type surfaces only when nothing is missing.
      return new ZendaRioBinding((FrameLayout) rootView, backButton, backButtonIcon, clearButton,
          container, descriptionTextView, exampleTopics, exampleTopicsTextView, footer, formatsList,
          freeSearchesLabel, getUnlimitedAccessLabel, headerTextView, infoButton, limitReachedText,
          loader, loaderContainer, lowerContainerBg, queryEditText, queryEditTextCounter,
          queryEditTextStartIcon, quickActionsList, resultsHeaderTextView, resultsRecyclerView,
          resultsToggleAllButton, scrollView, scrollViewContent, selectedQuestionsPanel,
          selectedQuestionsPanelAddButton, selectedQuestionsPanelAddButtonLoader,
          selectedQuestionsPanelSelectedCountImageView, selectedQuestionsPanelSelectedCountTextView,
          space, upgradePlanContainer);
    }
    // id still holds the failing lookup's id. If everything up to scroll_view exists but
    // scroll_view_content does not, the message carries the resource name of
    // R.id.scroll_view_content.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the name from getResourceName, which has the form
    // package:type/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
