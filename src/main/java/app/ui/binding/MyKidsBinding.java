/*
 * Binds the kids screen, R.layout.fragment_my_kids: an avatar RecyclerView, a header and two
 * settings rows. The header and both rows are containers, each wrapped at once in its own nested
 * binding. The header uses KidsToolbarBinding, and both rows use separate SettingsItemBinding
 * instances over different views, so their children are reached through those objects. bind
 * throws, naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so all four child fields are non-null on any instance.
 */
public final class MyKidsBinding implements ViewBinding {
    public final RecyclerView avatarList;
    public final KidsToolbarBinding header;
    /**
     * Bound from the view with ID learning_path; playlists uses the same binding type over a
     * different view.
     */
    public final SettingsItemBinding learningPath;
    public final SettingsItemBinding playlists;
    private final ConstraintLayout rootView;

    private MyKidsBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, KidsToolbarBinding kidsToolbarBinding, SettingsItemBinding settingsItemBinding, SettingsItemBinding settingsItemBinding2) {
        this.rootView = constraintLayout;
        this.avatarList = recyclerView;
        this.header = kidsToolbarBinding;
        this.learningPath = settingsItemBinding;
        this.playlists = settingsItemBinding2;
    }

    /**
     * Lookups run avatarList, header, learning_path, playlists, and each nested bind runs right
     * after its container is found.
     */
    public static MyKidsBinding bind(View view) {
        int id = R.id.avatarList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.header;
            View root = ViewBindings.findChildViewById(view, id);
            if (root != null) {
                // A failure inside the toolbar's own bind surfaces here, before learning_path is
                // checked.
                KidsToolbarBinding kidsToolbarBinding = KidsToolbarBinding.bind(root);
                id = R.id.learning_path;
                View root2 = ViewBindings.findChildViewById(view, id);
                if (root2 != null) {
                    SettingsItemBinding settingsItemBinding = SettingsItemBinding.bind(root2);
                    id = R.id.playlists;
                    View root3 = ViewBindings.findChildViewById(view, id);
                    if (root3 != null) {
                        // Two SettingsItemBinding instances are created from different roots, so
                        // changes through one do not touch the other's views.
                        SettingsItemBinding settingsItemBinding2 = SettingsItemBinding.bind(root3);
                        return new MyKidsBinding((ConstraintLayout) view, recyclerView, kidsToolbarBinding, settingsItemBinding, settingsItemBinding2);
                    }
                }
            }
        }
        // The message names the ID in id, which is the container or list whose lookup returned
        // null.
        throw new NullPointerException(new StringBuilder().append("Missing required view with ID: ").append(view.getResources().getResourceName(id)).toString());
    }

    /**
     * root must be non-null when attachToRoot is true; inflating without attaching keeps the
     * inflated root in hand for bind.
     */
    public static MyKidsBinding inflate(LayoutInflater parent, ViewGroup root, boolean attachToRoot) {
        View view = parent.inflate(R.layout.fragment_my_kids, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return MyKidsBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
