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

/**
 * Typed view holder for the course card layout; every field is non-null once bind returns, because
 * bind throws rather than building a partial binding.
 */
public final class CourseCardBinding2 implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final RenvoriaTextView alternativeText;

    public final RelativeLayout container;

    public final CorpLogoView courseOrgLogo;

    public final ImageGridView imageContainer;

    public final RenvoriaTextView players;

    public final ImageView playersIcon;

    public final View playersSeparator;

    public final RenvoriaTextView progress;

    public final RenvoriaTextView time;

    public final ImageView timeIcon;

    public final View timeSeparator;

    public final RenvoriaTextView topicTitle;

    public final ConstraintLayout titleContainer;

    /**
     * The first and third arguments get the same root layout from bind, so getRoot and container
     * refer to one view.
     */
    private CourseCardBinding2(RelativeLayout relativeLayout, RenvoriaTextView renvoriaTextView, RelativeLayout relativeLayout2, CorpLogoView corpLogoView, ImageGridView imageGridView, RenvoriaTextView renvoriaTextView2, ImageView imageView, View view, RenvoriaTextView renvoriaTextView3, RenvoriaTextView renvoriaTextView4, ImageView imageView2, View view2, RenvoriaTextView renvoriaTextView5, ConstraintLayout constraintLayout) {
        this.rootLayout = relativeLayout;
        this.alternativeText = renvoriaTextView;
        this.container = relativeLayout2;
        this.courseOrgLogo = corpLogoView;
        this.imageContainer = imageGridView;
        this.players = renvoriaTextView2;
        this.playersIcon = imageView;
        this.playersSeparator = view;
        this.progress = renvoriaTextView3;
        this.time = renvoriaTextView4;
        this.timeIcon = imageView2;
        this.timeSeparator = view2;
        this.topicTitle = renvoriaTextView5;
        this.titleContainer = constraintLayout;
    }

    /**
     * Looks up each required child in a fixed order and fails on the first one missing; the id
     * kept in i is the one named in the error.
     */
    public static CourseCardBinding2 bind(View view) {
        View view2;
        int i = R.id.alternativeText;
        RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
        if (renvoriaTextView != null) {
            // The root is cast only after the first child is found, so a view that is not a
            // RelativeLayout fails here with a ClassCastException.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.courseOrgLogo;
            CorpLogoView corpLogoView = (CorpLogoView) ViewBindings.findChildViewById(view, i);
            if (corpLogoView != null) {
                i = R.id.imageContainer;
                ImageGridView imageGridView = (ImageGridView) ViewBindings.findChildViewById(view, i);
                if (imageGridView != null) {
                    i = R.id.players;
                    RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                    if (renvoriaTextView2 != null) {
                        i = R.id.playersIcon;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.playersSeparator;
                            View view3 = ViewBindings.findChildViewById(view, i);
                            if (view3 != null) {
                                i = R.id.progress;
                                RenvoriaTextView renvoriaTextView3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                if (renvoriaTextView3 != null) {
                                    i = R.id.time;
                                    RenvoriaTextView renvoriaTextView4 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                    if (renvoriaTextView4 != null) {
                                        i = R.id.timeIcon;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView2 != null) {
                                            i = R.id.timeSeparator;
                                            // view2 is declared at the top of the method but holds
                                            // only the time separator.
                                            view2 = ViewBindings.findChildViewById(view, i);
                                            if (view2 != null) {
                                                i = R.id.title;
                                                RenvoriaTextView renvoriaTextView5 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                if (renvoriaTextView5 != null) {
                                                    i = R.id.titleContainer;
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                    if (constraintLayout != null)
                                                        return new CourseCardBinding2(relativeLayout, renvoriaTextView, relativeLayout, corpLogoView, imageGridView, renvoriaTextView2, imageView, view3, renvoriaTextView3, renvoriaTextView4, imageView2, view2, renvoriaTextView5, constraintLayout);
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
        // Reached only when some lookup returned null; i then holds that lookup's id, so the
        // message names the first missing view rather than the last one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching, then attaches only when z is true; with z true a null viewGroup
     * would throw on addView.
     */
    public static CourseCardBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.layout_course_card, viewGroup, false);
        if (z)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
