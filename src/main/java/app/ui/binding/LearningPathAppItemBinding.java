/*
 * Binds the fourteen children of one learning-path app card, whose FrameLayout root holds a
 * ConstraintLayout with name, icon, description, action button, label, skills area and an
 * expandable section. inflate creates the card from its layout and calls bind. bind finds every
 * child by id in a fixed order and builds the holder only when none is missing. Otherwise it
 * throws with the resource name of the first absent id. The holder keeps no other state. Callers
 * update the views through the public fields and attach the card through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LearningPathAppItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView actionButton;

  public final TextView appName;

  public final ConstraintLayout container;

  public final TextView description;

  public final FrameLayout expandButton;

  public final ImageView expandButtonImage;

  public final RenvoriaTextView expandedDescription;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references all at once. Hiding or
   * showing this one field therefore affects every member of the expanded section.
   */
  public final Group expandedGroup;

  public final ImageView icon;

  public final FrameLayout label;

  public final TextView labelMessage;

  /**
   * Typed as a plain View because nothing beyond the base class is needed, so bind stores it
   * without a cast.
   */
  public final View separator;

  public final FrameLayout skillsContainer;

  public final TextView skillsViewer;

  private LearningPathAppItemBinding(FrameLayout rootView, TextView actionButton, TextView appName, ConstraintLayout container, TextView description, FrameLayout expandButton, ImageView expandButtonImage, RenvoriaTextView expandedDescription, Group expandedGroup, ImageView icon, FrameLayout label, TextView labelMessage, View separator, FrameLayout skillsContainer, TextView skillsViewer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appName = appName;
    this.container = container;
    this.description = description;
    this.expandButton = expandButton;
    this.expandButtonImage = expandButtonImage;
    this.expandedDescription = expandedDescription;
    this.expandedGroup = expandedGroup;
    this.icon = icon;
    this.label = label;
    this.labelMessage = labelMessage;
    this.separator = separator;
    this.skillsContainer = skillsContainer;
    this.skillsViewer = skillsViewer;
  }

  /**
   * Fourteen lookups are nested, each one running only if the previous view was found. When the
   * chain breaks, i still holds the id that failed. For example, if app_name is missing, i is
   * R.id.app_name and no later id is searched. Each found view is cast to its field type, so a
   * view with the right id but a different class fails with ClassCastException.
   */
  public static LearningPathAppItemBinding bind(View rootView) {
    int i = R.id.action_button;
    TextView actionButton = (TextView)ViewBindings.findChildViewById(rootView, i);
    if (actionButton != null) {
      i = R.id.app_name;
      TextView appName = (TextView)ViewBindings.findChildViewById(rootView, i);
      if (appName != null) {
        i = R.id.container;
        ConstraintLayout container = (ConstraintLayout)ViewBindings.findChildViewById(rootView, i);
        if (container != null) {
          i = R.id.description;
          TextView description = (TextView)ViewBindings.findChildViewById(rootView, i);
          if (description != null) {
            i = R.id.expand_button;
            FrameLayout expandButton = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
            if (expandButton != null) {
              i = R.id.expand_button_image;
              ImageView expandButtonImage = (ImageView)ViewBindings.findChildViewById(rootView, i);
              if (expandButtonImage != null) {
                i = R.id.expanded_description;
                RenvoriaTextView expandedDescription = (RenvoriaTextView)ViewBindings.findChildViewById(rootView, i);
                if (expandedDescription != null) {
                  i = R.id.expanded_group;
                  Group expandedGroup = (Group)ViewBindings.findChildViewById(rootView, i);
                  if (expandedGroup != null) {
                    i = R.id.icon;
                    ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, i);
                    if (icon != null) {
                      i = R.id.label;
                      FrameLayout label = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
                      if (label != null) {
                        i = R.id.label_message;
                        TextView labelMessage = (TextView)ViewBindings.findChildViewById(rootView, i);
                        if (labelMessage != null) {
                          i = R.id.separator;
                          // No cast is applied, so any kind of view carrying this id is accepted.
                          View separator = ViewBindings.findChildViewById(rootView, i);
                          if (separator != null) {
                            i = R.id.skills_container;
                            FrameLayout skillsContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, i);
                            if (skillsContainer != null) {
                              i = R.id.skills_viewer;
                              TextView skillsViewer = (TextView)ViewBindings.findChildViewById(rootView, i);
                              // The root itself is cast to FrameLayout only after all fourteen
                              // children are found. A root of another type still passes every
                              // lookup and fails only at this point.
                              if (skillsViewer != null)
                                return new LearningPathAppItemBinding((FrameLayout)rootView, actionButton, appName, container, description, expandButton, expandButtonImage, expandedDescription, expandedGroup, icon, label, labelMessage, separator, skillsContainer, skillsViewer); 
                            } 
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached whenever any check in the chain fails. getResourceName turns the stored numeric id
    // into its package-qualified name for the message.
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflating with attach set to false lets parent supply layout params without adding the view
   * twice. addView runs only when asked, so a null parent works only with attachToParent false.
   */
  public static LearningPathAppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.learning_path_app_item, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  @Override
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
