/*
 * Binds the fragment_get_started_host_flow layout, a ConstraintLayout holding four RecyclerViews
 * (contents, search, suggestions, tags), a loading animation, a search text field and a cancel
 * text view. The one-argument inflate creates a detached tree; the three-argument form may attach
 * it; both end in bind. bind resolves the seven children in a fixed order and stops at the first
 * one absent. All fields are final, so a binding keeps pointing at the views it was built with for
 * as long as it is held.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.common.RenvoriaEditText;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;
import no.ixbevan.renvoria.android.ui.components.LoadingAnimationView;

public final class FragmentGetStartedHostFlowBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final RecyclerView contentsRecyclerView;
    public final LoadingAnimationView loadingIndicator;
    public final RenvoriaTextView searchCancelButton;
    public final RecyclerView searchRecyclerView;
    public final RenvoriaEditText searchTextField;
    public final RecyclerView suggestionsRecyclerView;
    public final RecyclerView tagsRecyclerView;

    private FragmentGetStartedHostFlowBinding(ConstraintLayout root, RecyclerView contentsRecyclerView,
                                              LoadingAnimationView loadingIndicator, RenvoriaTextView searchCancelButton,
                                              RecyclerView searchRecyclerView, RenvoriaEditText searchTextField,
                                              RecyclerView suggestionsRecyclerView, RecyclerView tagsRecyclerView) {
        this.root = root;
        this.contentsRecyclerView = contentsRecyclerView;
        this.loadingIndicator = loadingIndicator;
        this.searchCancelButton = searchCancelButton;
        this.searchRecyclerView = searchRecyclerView;
        this.searchTextField = searchTextField;
        this.suggestionsRecyclerView = suggestionsRecyclerView;
        this.tagsRecyclerView = tagsRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FragmentGetStartedHostFlowBinding inflate(LayoutInflater inflater) {
        // A null parent paired with false is the only combination that avoids addView; the
        // inflated root then has no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentGetStartedHostFlowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                            boolean attachToParent) {
        // parent, when given, only supplies layout params here; attachment happens separately
        // below so that bind always receives the inflated root.
        View view = inflater.inflate(R.layout.fragment_get_started_host_flow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentGetStartedHostFlowBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress; if contentsRecyclerView, loadingIndicator and
        // searchCancelButton resolve but searchRecyclerView does not, id stays
        // R.id.searchRecyclerView and that name ends up in the exception.
        missingId: {
            id = R.id.contentsRecyclerView;
            RecyclerView contentsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (contentsRecyclerView != null) {
                id = R.id.loadingIndicator;
                LoadingAnimationView loadingIndicator = (LoadingAnimationView) ViewBindings.findChildViewById(rootView, id);
                if (loadingIndicator != null) {
                    id = R.id.searchCancelButton;
                    // The cancel control is cast to the custom text view type, so a view of
                    // another type declared under this ID throws ClassCastException.
                    RenvoriaTextView searchCancelButton = (RenvoriaTextView) ViewBindings.findChildViewById(rootView, id);
                    if (searchCancelButton != null) {
                        id = R.id.searchRecyclerView;
                        RecyclerView searchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (searchRecyclerView != null) {
                            id = R.id.searchTextField;
                            // The search field is a RenvoriaEditText from the common package, not
                            // from the ui components used by the other views here.
                            RenvoriaEditText searchTextField = (RenvoriaEditText) ViewBindings.findChildViewById(rootView, id);
                            if (searchTextField != null) {
                                id = R.id.suggestionsRecyclerView;
                                RecyclerView suggestionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                if (suggestionsRecyclerView != null) {
                                    id = R.id.tagsRecyclerView;
                                    RecyclerView tagsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                    if (tagsRecyclerView != null) {
                                        // Constructed only after all seven lookups succeed, so no
                                        // field of a returned binding is null.
                                        return new FragmentGetStartedHostFlowBinding((ConstraintLayout) rootView,
                                                contentsRecyclerView, loadingIndicator, searchCancelButton,
                                                searchRecyclerView, searchTextField, suggestionsRecyclerView,
                                                tagsRecyclerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by leaving the labeled block without returning; getResourceName renders id
        // as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
