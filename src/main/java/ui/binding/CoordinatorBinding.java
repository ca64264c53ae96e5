package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renvoria.kids.R;

/**
 * Binds the coordinator layout. The container field is the root FrameLayout itself, not a separate
 * child.
 */
public final class CoordinatorBinding implements ViewBinding {
    public final FrameLayout bottomSheet;
    public final FrameLayout container;
    public final CoordinatorLayout coordinator;
    public final FrameLayout footerContainer;
    private final FrameLayout rootView;

    private CoordinatorBinding(FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, CoordinatorLayout coordinatorLayout, FrameLayout frameLayout4) {
        this.rootView = frameLayout;
        this.bottomSheet = frameLayout4;
        this.footerContainer = frameLayout2;
        this.container = frameLayout3;
        this.coordinator = coordinatorLayout;
    }

    public static CoordinatorBinding bind(View view) {
        int i = R.id.footerContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            // The root is cast only after footerContainer is found. A non-FrameLayout root
            // therefore fails only once that lookup succeeds.
            FrameLayout frameLayout2 = (FrameLayout) view;
            i = R.id.snackbar_container;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, i);
            if (coordinatorLayout != null) {
                i = R.id.bottomSheet;
                FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout3 != null) {
                    // frameLayout2 is passed twice, as rootView and as container.
                    return new CoordinatorBinding(frameLayout2, frameLayout, frameLayout2, coordinatorLayout, frameLayout3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * z true with a null viewGroup throws on addView.
     */
    public static CoordinatorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.coordinator_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
