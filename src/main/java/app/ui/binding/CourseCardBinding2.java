/*
 * Binds the course card layout to one object of typed fields. The card is a RelativeLayout holding
 * a title container, an image grid, an organisation logo, and texts for players, time and progress
 * with their icons and separators. inflate creates the card and passes it to bind, which checks
 * twelve required children in sequence and stops at the first one missing. getRoot returns the
 * card's top view, which is also exposed as container. All fields are final, so a binding always
 * refers to the views of the card it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.CorpLogoView;
import no.ixbevan.renvoria.android.courses.view.ImageGridView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CourseCardBinding2 implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final RenvoriaTextView alternativeText;

    public final RelativeLayout container;

    public final CorpLogoView courseOrgLogo;

    public final ImageGridView imageContainer;

    public final RenvoriaTextView players;

    public final ImageView playersIcon;

    /**
     * playersSeparator and timeSeparator are typed as plain View, so bind accepts any view class
     * under those ids. Without a cast, only View methods are available on them.
     */
    public final View playersSeparator;

    public final RenvoriaTextView progress;

    public final RenvoriaTextView time;

    public final ImageView timeIcon;

    public final View timeSeparator;

    /**
     * topicTitle is found under R.id.title, so the field name does not match the id it is looked
     * up by.
     */
    public final RenvoriaTextView topicTitle;

    public final ConstraintLayout titleContainer;

    /**
     * rootLayout and container receive the same RelativeLayout from bind.
     */
    private CourseCardBinding2(RelativeLayout rootLayout, RenvoriaTextView alternativeText, RelativeLayout container, CorpLogoView courseOrgLogo, ImageGridView imageContainer, RenvoriaTextView players, ImageView playersIcon, View playersSeparator, RenvoriaTextView progress, RenvoriaTextView time, ImageView timeIcon, View timeSeparator, RenvoriaTextView topicTitle, ConstraintLayout titleContainer) {
        this.rootLayout = rootLayout;
        this.alternativeText = alternativeText;
        this.container = container;
        this.courseOrgLogo = courseOrgLogo;
        this.imageContainer = imageContainer;
        this.players = players;
        this.playersIcon = playersIcon;
        this.playersSeparator = playersSeparator;
        this.progress = progress;
        this.time = time;
        this.timeIcon = timeIcon;
        this.timeSeparator = timeSeparator;
        this.topicTitle = topicTitle;
        this.titleContainer = titleContainer;
    }

    /**
     * Looks up each required child in a fixed order and fails on the first one missing; the id
     * kept in id is the one named in the error.
     */
    public static CourseCardBinding2 bind(View view) {
        View timeSeparator;
        int id = R.id.alternativeText;
        RenvoriaTextView alternativeText = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
        if (alternativeText != null) {
            // The card root must be a RelativeLayout or this cast throws ClassCastException. The
            // cast runs only once alternativeText has been found.
            RelativeLayout container = (RelativeLayout) view;
            id = R.id.courseOrgLogo;
            // courseOrgLogo and imageContainer are cast to CorpLogoView and ImageGridView, so the
            // layout must use those classes under these ids.
            CorpLogoView courseOrgLogo = (CorpLogoView) ViewBindings.findChildViewById(view, id);
            if (courseOrgLogo != null) {
                id = R.id.imageContainer;
                ImageGridView imageContainer = (ImageGridView) ViewBindings.findChildViewById(view, id);
                if (imageContainer != null) {
                    // Example: a card with alternativeText, courseOrgLogo and imageContainer but
                    // no players leaves id at R.id.players. A missing time view further down is
                    // then never reached or reported.
                    id = R.id.players;
                    RenvoriaTextView players = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                    if (players != null) {
                        id = R.id.playersIcon;
                        ImageView playersIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (playersIcon != null) {
                            id = R.id.playersSeparator;
                            View playersSeparator = ViewBindings.findChildViewById(view, id);
                            if (playersSeparator != null) {
                                id = R.id.progress;
                                RenvoriaTextView progress = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                if (progress != null) {
                                    id = R.id.time;
                                    RenvoriaTextView time = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                    if (time != null) {
                                        id = R.id.timeIcon;
                                        ImageView timeIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (timeIcon != null) {
                                            id = R.id.timeSeparator;
                                            // timeSeparator is declared at the top of the method but holds
                                            // only the time separator.
                                            timeSeparator = ViewBindings.findChildViewById(view, id);
                                            if (timeSeparator != null) {
                                                // Here the id is R.id.title, while the constructor
                                                // stores the result in the topicTitle field.
                                                id = R.id.title;
                                                RenvoriaTextView topicTitle = (RenvoriaTextView) ViewBindings.findChildViewById(view, id);
                                                if (topicTitle != null) {
                                                    id = R.id.titleContainer;
                                                    ConstraintLayout titleContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (titleContainer != null)
                                                        return new CourseCardBinding2(container, alternativeText, container, courseOrgLogo, imageContainer, players, playersIcon, playersSeparator, progress, time, timeIcon, timeSeparator, topicTitle, titleContainer);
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
        // Reached only when some lookup returned null; id then holds that lookup's id, so the
        // message names the first missing view rather than the last one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without attaching, then attaches only when attachToParent is true; with attachToParent true a null parent
     * would throw on addView.
     */
    public static CourseCardBinding2 inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false builds layout params suited to parent's type while
        // leaving the card detached. That fits a caller that adds the view itself later.
        View view = layoutInflater.inflate(R.layout.layout_course_card, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
