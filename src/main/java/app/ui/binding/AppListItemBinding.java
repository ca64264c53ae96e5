/*
 * Inflates the learning-apps list item and binds its six required children: an icon, a title,
 * three bullet texts and a minimum-age text. inflate passes its root to bind. bind looks the
 * children up in a fixed order and either returns an instance or throws, naming the first missing
 * id. The root is cast to ConstraintLayout only once every child has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class AppListItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the layout's root, not one of the six children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    public final RenvoriaTextView appTitle;

    @NonNull
    public final RenvoriaTextView bulletPoint1;

    @NonNull
    public final RenvoriaTextView bulletPoint2;

    @NonNull
    public final RenvoriaTextView bulletPoint3;

    @NonNull
    public final TextView minimumAge;

    private AppListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
            @NonNull RenvoriaTextView appTitle, @NonNull RenvoriaTextView bulletPoint1,
            @NonNull RenvoriaTextView bulletPoint2, @NonNull RenvoriaTextView bulletPoint3,
            @NonNull TextView minimumAge) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appTitle = appTitle;
        this.bulletPoint1 = bulletPoint1;
        this.bulletPoint2 = bulletPoint2;
        this.bulletPoint3 = bulletPoint3;
        this.minimumAge = minimumAge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build the root's layout parameters. Since attachToRoot is false,
        // the value returned is always the item view itself.
        View root = inflater.inflate(R.layout.kids_learning_apps_app_list_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppListItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one is named in the exception.
        int id;
        // Leaving this block through a break is the only way to reach the throw below, so a
        // successful bind always returns from inside the block.
        missingId: {
            id = R.id.app_icon;
            // The layout's ids use underscores, such as app_icon, while the fields are camel case,
            // so renaming one requires changing the other.
            ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.app_title;
            RenvoriaTextView appTitle = ViewBindings.findChildViewById(rootView, id);
            if (appTitle == null) {
                break missingId;
            }

            // The three bullet lookups run in order 1, 2, 3. If bullet_point_2 and bullet_point_3
            // are both missing, only bullet_point_2 is reported.
            id = R.id.bullet_point_1;
            RenvoriaTextView bulletPoint1 = ViewBindings.findChildViewById(rootView, id);
            if (bulletPoint1 == null) {
                break missingId;
            }

            id = R.id.bullet_point_2;
            RenvoriaTextView bulletPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (bulletPoint2 == null) {
                break missingId;
            }

            id = R.id.bullet_point_3;
            RenvoriaTextView bulletPoint3 = ViewBindings.findChildViewById(rootView, id);
            if (bulletPoint3 == null) {
                break missingId;
            }

            id = R.id.minimum_age;
            // minimumAge is a plain TextView while the other texts are RenvoriaTextView; changing
            // one view's class in the layout requires changing its type here.
            TextView minimumAge = ViewBindings.findChildViewById(rootView, id);
            if (minimumAge == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new AppListItemBinding((ConstraintLayout) rootView, appIcon, appTitle,
                    bulletPoint1, bulletPoint2, bulletPoint3, minimumAge);
        }
        // The exception message names the entry, for example one ending in id/minimum_age when
        // that is the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
