/*
 * Holds direct references to the views of a progress layout: one progress bar with its stroked
 * label, and a start badge and an end badge, each with a background image, a stroke image and a
 * text label. bind is the only way to build an instance. It searches below the given view for each
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. The
 * root is kept as a plain View and handed back by getRoot. Because bind takes an existing view,
 * the caller must inflate the layout first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.customviews.ProgressView;

public final class BadgeProgressBinding implements ViewBinding {
    /**
     * The view given to bind, stored without a cast, so the layout root may be any View class;
     * getRoot returns it unchanged.
     */
    private final View rootView;

    /**
     * Each public field is set once from bind's lookups. It is non-null in any instance bind
     * returns, because bind throws before construction if any lookup yields null.
     */
    public final ProgressView claimProgressBar;
    public final RenvoriaStrokeTextView claimProgressLabel;
    /**
     * The four ImageView fields are tied to their views only by the id used for each in bind, so
     * the compiler cannot catch a background read from a stroke's id.
     */
    public final ImageView endBadgeBackground;
    public final ImageView endBadgeBackgroundStroke;
    public final RenvoriaTextView endBadgeLabel;
    public final ImageView startBadgeBackground;
    public final ImageView startBadgeBackgroundStroke;
    public final RenvoriaTextView startBadgeLabel;

    /**
     * Private; instances come only from bind, after every view has been found. Several arguments
     * share ImageView or RenvoriaTextView, so their order must match the field list.
     */
    private BadgeProgressBinding(
        View rootView,
        ProgressView claimProgressBar,
        RenvoriaStrokeTextView claimProgressLabel,
        ImageView endBadgeBackground,
        ImageView endBadgeBackgroundStroke,
        RenvoriaTextView endBadgeLabel,
        ImageView startBadgeBackground,
        ImageView startBadgeBackgroundStroke,
        RenvoriaTextView startBadgeLabel
    ) {
        this.rootView = rootView;
        this.claimProgressBar = claimProgressBar;
        this.claimProgressLabel = claimProgressLabel;
        this.endBadgeBackground = endBadgeBackground;
        this.endBadgeBackgroundStroke = endBadgeBackgroundStroke;
        this.endBadgeLabel = endBadgeLabel;
        this.startBadgeBackground = startBadgeBackground;
        this.startBadgeBackgroundStroke = startBadgeBackgroundStroke;
        this.startBadgeLabel = startBadgeLabel;
    }

    /**
     * Looks up the eight children in field order. id is updated just before each lookup, so when
     * one returns null, control falls out of every enclosing if with id naming that view. For
     * example, if the bar and label are found but endBadgeBackground is not, id was set to
     * R.id.endBadgeBackground and the message ends in id/endBadgeBackground.
     */
    public static BadgeProgressBinding bind(View view) {
        int id = R.id.claimProgressBar;
        // findChildViewById searches the children of view and their subtrees, not view itself, and
        // returns null when view is not a ViewGroup, so such a root fails on this first id. Its
        // result is generic, so a view of another class under this id throws ClassCastException
        // here rather than taking the null path.
        ProgressView claimProgressBar = ViewBindings.findChildViewById(view, R.id.claimProgressBar);
        if (claimProgressBar != null) {
            id = R.id.claimProgressLabel;
            RenvoriaStrokeTextView claimProgressLabel = ViewBindings.findChildViewById(view, R.id.claimProgressLabel);
            if (claimProgressLabel != null) {
                id = R.id.endBadgeBackground;
                ImageView endBadgeBackground = ViewBindings.findChildViewById(view, R.id.endBadgeBackground);
                if (endBadgeBackground != null) {
                    id = R.id.endBadgeBackgroundStroke;
                    ImageView endBadgeBackgroundStroke = ViewBindings.findChildViewById(view, R.id.endBadgeBackgroundStroke);
                    if (endBadgeBackgroundStroke != null) {
                        id = R.id.endBadgeLabel;
                        RenvoriaTextView endBadgeLabel = ViewBindings.findChildViewById(view, R.id.endBadgeLabel);
                        if (endBadgeLabel != null) {
                            id = R.id.startBadgeBackground;
                            ImageView startBadgeBackground = ViewBindings.findChildViewById(view, R.id.startBadgeBackground);
                            if (startBadgeBackground != null) {
                                id = R.id.startBadgeBackgroundStroke;
                                ImageView startBadgeBackgroundStroke = ViewBindings.findChildViewById(view, R.id.startBadgeBackgroundStroke);
                                if (startBadgeBackgroundStroke != null) {
                                    id = R.id.startBadgeLabel;
                                    RenvoriaTextView startBadgeLabel = ViewBindings.findChildViewById(view, R.id.startBadgeLabel);
                                    if (startBadgeLabel != null) {
                                        return new BadgeProgressBinding(
                                            view,
                                            claimProgressBar,
                                            claimProgressLabel,
                                            endBadgeBackground,
                                            endBadgeBackgroundStroke,
                                            endBadgeLabel,
                                            startBadgeBackground,
                                            startBadgeBackgroundStroke,
                                            startBadgeLabel
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full package:type/entry name, so the
        // message points to the exact layout id rather than a bare integer.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
