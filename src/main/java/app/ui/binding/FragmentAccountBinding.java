/*
 * Collects typed references for the account screen: settings rows, section labels, a header,
 * student-pass and subscription areas, a logged-out section and an authentication container. Many
 * entries are included layouts. For each of those, bind finds the included root view and wraps it
 * in that layout's own binding type, while plain views are stored as found. Lookups run in a fixed
 * order, and the first absent id aborts the whole bind with a message naming it. inflate builds
 * the layout and hands its root to bind, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.profile.SubscriptionPlansView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Private; handed out through getRoot as the ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Ten fields share the SettingsItemBinding type, one per included settings row. Each wraps a
   * different found view, so the same row layout is reached through different fields.
   */
  @NonNull
  public final SettingsItemBinding accountSettings;

  @NonNull
  public final SettingsItemBinding acknowledgements;

  /**
   * Only the list container is bound here; the rows it shows are not part of this binding.
   */
  @NonNull
  public final RecyclerView activeStudentPass;

  @NonNull
  public final RenvoriaTextView debugLabel;

  @NonNull
  public final SettingsItemBinding debugSettings;

  @NonNull
  public final SettingsItemBinding faq;

  @NonNull
  public final RenvoriaTextView generalLabel;

  /**
   * Wraps the root of the included header layout; the views inside the header are reached through
   * this nested binding, not directly from this class.
   */
  @NonNull
  public final HeaderBinding header;

  /**
   * The only field typed as IconTextItemBinding; it wraps the included row found under
   * layoutActivateStudentPass.
   */
  @NonNull
  public final IconTextItemBinding layoutActivateStudentPass;

  @NonNull
  public final SettingsItemBinding logOut;

  @NonNull
  public final LoggedOutSectionBinding loggedOutSection;

  @NonNull
  public final SettingsItemBinding manageSubscription;

  @NonNull
  public final SettingsItemBinding privacyPolicy;

  /**
   * A plain FrameLayout stored as found; unlike most neighbours it is not wrapped in a nested
   * binding.
   */
  @NonNull
  public final FrameLayout profileAuthenticationLayout;

  @NonNull
  public final SettingsItemBinding restorePurchase;

  @NonNull
  public final StandardPlanBinding standardPlanSection;

  @NonNull
  public final CardView studentPassContainer;

  @NonNull
  public final SubscriptionPlansView subscriptionPlans;

  @NonNull
  public final SettingsItemBinding termsAndConditions;

  @NonNull
  public final SettingsItemBinding version;

  /**
   * Private; for each included row it receives a nested binding already built by bind, not the raw
   * view.
   */
  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull SettingsItemBinding accountSettings, @NonNull SettingsItemBinding acknowledgements,
      @NonNull RecyclerView activeStudentPass, @NonNull RenvoriaTextView debugLabel,
      @NonNull SettingsItemBinding debugSettings, @NonNull SettingsItemBinding faq,
      @NonNull RenvoriaTextView generalLabel, @NonNull HeaderBinding header,
      @NonNull IconTextItemBinding layoutActivateStudentPass, @NonNull SettingsItemBinding logOut,
      @NonNull LoggedOutSectionBinding loggedOutSection,
      @NonNull SettingsItemBinding manageSubscription, @NonNull SettingsItemBinding privacyPolicy,
      @NonNull FrameLayout profileAuthenticationLayout, @NonNull SettingsItemBinding restorePurchase,
      @NonNull StandardPlanBinding standardPlanSection, @NonNull CardView studentPassContainer,
      @NonNull SubscriptionPlansView subscriptionPlans,
      @NonNull SettingsItemBinding termsAndConditions, @NonNull SettingsItemBinding version) {
    this.rootView = rootView;
    this.accountSettings = accountSettings;
    this.acknowledgements = acknowledgements;
    this.activeStudentPass = activeStudentPass;
    this.debugLabel = debugLabel;
    this.debugSettings = debugSettings;
    this.faq = faq;
    this.generalLabel = generalLabel;
    this.header = header;
    this.layoutActivateStudentPass = layoutActivateStudentPass;
    this.logOut = logOut;
    this.loggedOutSection = loggedOutSection;
    this.manageSubscription = manageSubscription;
    this.privacyPolicy = privacyPolicy;
    this.profileAuthenticationLayout = profileAuthenticationLayout;
    this.restorePurchase = restorePurchase;
    this.standardPlanSection = standardPlanSection;
    this.studentPassContainer = studentPassContainer;
    this.subscriptionPlans = subscriptionPlans;
    this.termsAndConditions = termsAndConditions;
    this.version = version;
  }

  /**
   * Precondition: rootView is a ConstraintLayout with all twenty ids below beneath it. Some
   * resource ids use underscores while the fields use camel case, for example
   * R.id.account_settings for accountSettings, so search the layout by the id, not the field name.
   * id is reassigned before each lookup, so a null result carries that id out of the block. If
   * header is missing, account_settings through general_label have already been found and the
   * message names header.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.account_settings;
      // Looked up as a plain View because it is the root of an included layout; the nested bind on
      // the next step provides typed access to its children.
      View accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }
      // Built only after the null check, so a nested binding is made only for a view that was
      // found.
      SettingsItemBinding binding_accountSettings = SettingsItemBinding.bind(accountSettings);

      id = R.id.acknowledgements;
      View acknowledgements = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgements == null) {
        break missingId;
      }
      SettingsItemBinding binding_acknowledgements = SettingsItemBinding.bind(acknowledgements);

      id = R.id.activeStudentPass;
      RecyclerView activeStudentPass = ViewBindings.findChildViewById(rootView, id);
      if (activeStudentPass == null) {
        break missingId;
      }

      id = R.id.debug_label;
      RenvoriaTextView debugLabel = ViewBindings.findChildViewById(rootView, id);
      if (debugLabel == null) {
        break missingId;
      }

      id = R.id.debug_settings;
      View debugSettings = ViewBindings.findChildViewById(rootView, id);
      if (debugSettings == null) {
        break missingId;
      }
      SettingsItemBinding binding_debugSettings = SettingsItemBinding.bind(debugSettings);

      id = R.id.faq;
      View faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }
      SettingsItemBinding binding_faq = SettingsItemBinding.bind(faq);

      id = R.id.general_label;
      RenvoriaTextView generalLabel = ViewBindings.findChildViewById(rootView, id);
      if (generalLabel == null) {
        break missingId;
      }

      id = R.id.header;
      // Also an included layout root, so it is found as a View and handed to HeaderBinding rather
      // than used directly.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.layoutActivateStudentPass;
      View layoutActivateStudentPass = ViewBindings.findChildViewById(rootView, id);
      if (layoutActivateStudentPass == null) {
        break missingId;
      }
      IconTextItemBinding binding_layoutActivateStudentPass = IconTextItemBinding.bind(layoutActivateStudentPass);

      id = R.id.log_out;
      View logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }
      SettingsItemBinding binding_logOut = SettingsItemBinding.bind(logOut);

      id = R.id.loggedOutSection;
      View loggedOutSection = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutSection == null) {
        break missingId;
      }
      LoggedOutSectionBinding binding_loggedOutSection = LoggedOutSectionBinding.bind(loggedOutSection);

      id = R.id.manageSubscription;
      View manageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscription == null) {
        break missingId;
      }
      SettingsItemBinding binding_manageSubscription = SettingsItemBinding.bind(manageSubscription);

      id = R.id.privacy_policy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }
      SettingsItemBinding binding_privacyPolicy = SettingsItemBinding.bind(privacyPolicy);

      id = R.id.profileAuthenticationLayout;
      FrameLayout profileAuthenticationLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileAuthenticationLayout == null) {
        break missingId;
      }

      id = R.id.restorePurchase;
      View restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }
      SettingsItemBinding binding_restorePurchase = SettingsItemBinding.bind(restorePurchase);

      id = R.id.standardPlanSection;
      View standardPlanSection = ViewBindings.findChildViewById(rootView, id);
      if (standardPlanSection == null) {
        break missingId;
      }
      StandardPlanBinding binding_standardPlanSection = StandardPlanBinding.bind(standardPlanSection);

      id = R.id.studentPassContainer;
      CardView studentPassContainer = ViewBindings.findChildViewById(rootView, id);
      if (studentPassContainer == null) {
        break missingId;
      }

      id = R.id.subscriptionPlans;
      SubscriptionPlansView subscriptionPlans = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPlans == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      View termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }
      SettingsItemBinding binding_termsAndConditions = SettingsItemBinding.bind(termsAndConditions);

      id = R.id.version;
      View version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }
      SettingsItemBinding binding_version = SettingsItemBinding.bind(version);

      // The cast to ConstraintLayout comes last, after all twenty lookups, so a wrong root type
      // shows up as ClassCastException only when every child is present.
      return new FragmentAccountBinding((ConstraintLayout) rootView, binding_accountSettings,
          binding_acknowledgements, activeStudentPass, debugLabel, binding_debugSettings, binding_faq,
          generalLabel, binding_header, binding_layoutActivateStudentPass, binding_logOut,
          binding_loggedOutSection, binding_manageSubscription, binding_privacyPolicy,
          profileAuthenticationLayout, binding_restorePurchase, binding_standardPlanSection,
          studentPassContainer, subscriptionPlans, binding_termsAndConditions, binding_version);
    }
    // Reached only by a break; resolves the numeric id to its full resource name in
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout parameters. The root is added
    // by hand only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
