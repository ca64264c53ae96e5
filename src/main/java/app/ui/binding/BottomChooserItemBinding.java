/*
 * Holds typed references to the views of the bottom_chooser_dialog_item layout, so callers need no
 * findViewById calls of their own. inflate builds the view tree from that layout and hands its
 * root to bind. bind looks up eleven child views by ID, casts each to the type its field declares,
 * and packs them with the root into one instance whose fields are all final. The private
 * constructor means an instance can only come from bind, directly or through inflate. A missing
 * child stops bind with a NullPointerException naming the first absent ID, and a view of the wrong
 * type surfaces as a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class BottomChooserItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills this and bottomChooserItem with the same ConstraintLayout
     * object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // The root layout itself, exposed as a field as well
    @NonNull
    public final ConstraintLayout bottomChooserItem;

    @NonNull
    public final RenvoriaTextView extraTextView;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final ImageView mediaChooserCrown;

    @NonNull
    public final RenvoriaTextView mediaChooserTitle;

    @NonNull
    public final LinearLayout mediaChooserTitleGroup;

    @NonNull
    public final SwitchMaterial readAloudToggle;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final View separator;

    @NonNull
    public final RenvoriaTextView subtitleTextView;

    @NonNull
    public final RenvoriaTextView textView;

    @NonNull
    public final LinearLayout textViewParent;

    /**
     * Private, so bind is the only path that assigns these fields; it does no checks of its own
     * and relies on bind to pass views that were found.
     */
    private BottomChooserItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomChooserItem,
            @NonNull RenvoriaTextView extraTextView, @NonNull ImageView iconRight,
            @NonNull ImageView mediaChooserCrown, @NonNull RenvoriaTextView mediaChooserTitle,
            @NonNull LinearLayout mediaChooserTitleGroup, @NonNull SwitchMaterial readAloudToggle,
            @NonNull ImageView selected, @NonNull View separator,
            @NonNull RenvoriaTextView subtitleTextView, @NonNull RenvoriaTextView textView,
            @NonNull LinearLayout textViewParent) {
        this.rootView = rootView;
        this.bottomChooserItem = bottomChooserItem;
        this.extraTextView = extraTextView;
        this.iconRight = iconRight;
        this.mediaChooserCrown = mediaChooserCrown;
        this.mediaChooserTitle = mediaChooserTitle;
        this.mediaChooserTitleGroup = mediaChooserTitleGroup;
        this.readAloudToggle = readAloudToggle;
        this.selected = selected;
        this.separator = separator;
        this.subtitleTextView = subtitleTextView;
        this.textView = textView;
        this.textViewParent = textViewParent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that root is the inflated layout; with true,
     * LayoutInflater would return the parent instead and bind would cast the wrong view. The
     * parent is still passed so it can supply layout params. A non-null parent is required when
     * attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static BottomChooserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_chooser_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id before searching, so when a break leaves the labeled block,
     * id names exactly the view that was not found, and later views are not searched. For example,
     * if the layout lacks readAloudToggle, the first five lookups succeed, id is
     * R.id.readAloudToggle at the break, and the error names that ID.
     */
    @NonNull
    public static BottomChooserItemBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its ID for the error below.
        int id;
        missingId: {
            // The root is taken by cast rather than lookup because ViewBindings.findChildViewById
            // searches only below rootView, never rootView itself. This cast runs before any child
            // lookup, so a root of another type throws ClassCastException before any missing child
            // is reported.
            ConstraintLayout bottomChooserItem = (ConstraintLayout) rootView;

            id = R.id.extraTextView;
            RenvoriaTextView extraTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (extraTextView == null) {
                break missingId;
            }

            id = R.id.iconRight;
            ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconRight == null) {
                break missingId;
            }

            id = R.id.mediaChooserCrown;
            ImageView mediaChooserCrown = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mediaChooserCrown == null) {
                break missingId;
            }

            id = R.id.mediaChooserTitle;
            RenvoriaTextView mediaChooserTitle = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (mediaChooserTitle == null) {
                break missingId;
            }

            id = R.id.mediaChooserTitleGroup;
            LinearLayout mediaChooserTitleGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaChooserTitleGroup == null) {
                break missingId;
            }

            id = R.id.readAloudToggle;
            SwitchMaterial readAloudToggle = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (readAloudToggle == null) {
                break missingId;
            }

            id = R.id.selected;
            ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            id = R.id.separator;
            // Kept as a plain View, so any widget type under this ID satisfies bind.
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            RenvoriaTextView subtitleTextView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.textView;
            RenvoriaTextView textView = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textViewParent;
            LinearLayout textViewParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (textViewParent == null) {
                break missingId;
            }

            // The root is passed twice, once for the private rootView field and once for the
            // public bottomChooserItem alias.
            return new BottomChooserItemBinding(bottomChooserItem, bottomChooserItem, extraTextView,
                    iconRight, mediaChooserCrown, mediaChooserTitle, mediaChooserTitleGroup,
                    readAloudToggle, selected, separator, subtitleTextView, textView, textViewParent);
        }
        // getResourceName turns the int ID held at the break into its full package:type/entry
        // name, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
