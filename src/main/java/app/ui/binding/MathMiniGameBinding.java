/*
 * Binds the math mini-game screen: a FrameLayout root with an exit ImageView, a
 * FragmentContainerView, and a daily-missions section that gets its own nested binding. The
 * one-argument inflate produces a root with no parent. bind resolves the children and delegates
 * the daily-missions view to DailyMissionsBinding.bind, keeping the nested binding rather than the
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

public final class MathMiniGameBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final DailyMissionsBinding dailyMissions;
    public final android.widget.ImageView exitButton;
    public final FragmentContainerView fragmentContainer;

    private MathMiniGameBinding(
        FrameLayout rootView, 
        DailyMissionsBinding dailyMissions,
        android.widget.ImageView exitButton,
        FragmentContainerView fragmentContainer
    ) {
        this.rootView = rootView;
        this.dailyMissions = dailyMissions;
        this.exitButton = exitButton;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes null and false, so the root is created with no parent and without parent-derived
     * layout params.
     */
    public static MathMiniGameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MathMiniGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_math_mini_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MathMiniGameBinding bind(View rootView) {
        int id;
        
        missingId: {
            id = R.id.dailyMissions;
            // The daily-missions child is looked up as a plain View and handed to
            // DailyMissionsBinding.bind, and that binding is what gets stored. This happens before
            // exit_button and fragmentContainer are checked.
            View dailyMissions = ViewBindings.findChildViewById(rootView, id);
            if (dailyMissions == null) {
                break missingId;
            } else {
                var binding = DailyMissionsBinding.bind(dailyMissions);
                id = R.id.exit_button;
                android.widget.ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
                if (exitButton == null) {
                    break missingId;
                } else {
                    id = R.id.fragmentContainer;
                    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
                    if (fragmentContainer == null) {
                        break missingId;
                    } else {
                        // binding is the nested DailyMissionsBinding, so callers reach that
                        // section's views through dailyMissions rather than through this class.
                        return new MathMiniGameBinding((FrameLayout) rootView, binding, exitButton, fragmentContainer);
                    }
                }
            }
        }
        
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
