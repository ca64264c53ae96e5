/*
 * Binds the fragment_library_root layout, a ConstraintLayout root holding an app bar, an included
 * authentication layout, two card-wrapped blocks, an overlay, and a recent-items list with its
 * header. inflate builds the tree and calls bind, which resolves each child in field order. The
 * authentication child is not kept as a raw view: it is passed to LoginSignupBinding.bind, and the
 * nested binding that comes back is stored, so that section is bound as part of this bind. The
 * first missing ID stops the whole process with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import no.ixbevan.renvoria.android.ui.components.RenvoriaAppBar;
import no.ixbevan.renvoria.android.ui.components.RenvoriaStrokeTextView;

public final class LibraryRootBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RenvoriaAppBar appBar;

    /**
     * A nested binding rather than a view; it is built from the view with ID authenticationLayout.
     */
    @NonNull
    public final LoginSignupBinding authenticationLayout;

    @NonNull
    public final LinearLayout featureBlock;

    @NonNull
    public final CardView featureBlockContainer;

    @NonNull
    public final LinearLayout renvoriaBlock;

    @NonNull
    public final CardView renvoriaBlockContainer;

    /**
     * Stored as a plain View, so its concrete type in the layout is not constrained by bind.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final RecyclerView recentList;

    @NonNull
    public final RenvoriaStrokeTextView recentListHeader;

    private LibraryRootBinding(@NonNull ConstraintLayout rootView,
            @NonNull RenvoriaAppBar appBar,
            @NonNull LoginSignupBinding authenticationLayout,
            @NonNull LinearLayout featureBlock, @NonNull CardView featureBlockContainer,
            @NonNull LinearLayout renvoriaBlock, @NonNull CardView renvoriaBlockContainer,
            @NonNull View overlay, @NonNull RecyclerView recentList,
            @NonNull RenvoriaStrokeTextView recentListHeader) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.authenticationLayout = authenticationLayout;
        this.featureBlock = featureBlock;
        this.featureBlockContainer = featureBlockContainer;
        this.renvoriaBlock = renvoriaBlock;
        this.renvoriaBlockContainer = renvoriaBlockContainer;
        this.overlay = overlay;
        this.recentList = recentList;
        this.recentListHeader = recentListHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent; the caller places the returned root itself.
     */
    @NonNull
    public static LibraryRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibraryRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root stays the inflated ConstraintLayout and not the parent;
        // attaching is done below with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_library_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LibraryRootBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its ID for the error below.
        int id;
        missingId: {
            id = R.id.appBar;
            RenvoriaAppBar appBar = (RenvoriaAppBar) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The included view is first looked up as a plain View and null-checked, so a missing
            // include is reported as authenticationLayout here rather than being handed to
            // LoginSignupBinding.
            id = R.id.authenticationLayout;
            View authenticationLayout = ViewBindings.findChildViewById(rootView, id);
            if (authenticationLayout == null) {
                break missingId;
            }
            // Runs the nested binding at once; any exception from LoginSignupBinding.bind
            // propagates out of this method before featureBlock and the later views are looked up.
            LoginSignupBinding binding_authenticationLayout = LoginSignupBinding.bind(authenticationLayout);

            // From here the lookups resume in field order; a miss at featureBlock leaves id as
            // R.id.featureBlock even though the nested binding already succeeded.
            id = R.id.featureBlock;
            LinearLayout featureBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (featureBlock == null) {
                break missingId;
            }

            id = R.id.featureBlockContainer;
            CardView featureBlockContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (featureBlockContainer == null) {
                break missingId;
            }

            id = R.id.renvoriaBlock;
            LinearLayout renvoriaBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (renvoriaBlock == null) {
                break missingId;
            }

            id = R.id.renvoriaBlockContainer;
            CardView renvoriaBlockContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (renvoriaBlockContainer == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.recentList;
            RecyclerView recentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recentList == null) {
                break missingId;
            }

            id = R.id.recentListHeader;
            RenvoriaStrokeTextView recentListHeader = (RenvoriaStrokeTextView) ViewBindings.findChildViewById(rootView, id);
            if (recentListHeader == null) {
                break missingId;
            }

            // The root cast is left to construction, after every lookup has succeeded.
            return new LibraryRootBinding((ConstraintLayout) rootView, appBar,
                    binding_authenticationLayout, featureBlock, featureBlockContainer, renvoriaBlock,
                    renvoriaBlockContainer, overlay, recentList, recentListHeader);
        }
        // Turns the held ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
