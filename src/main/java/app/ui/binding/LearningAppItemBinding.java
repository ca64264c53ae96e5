/*
 * Binds one learning-app item: a ConstraintLayout holding an app icon, a play icon, a chevron, the
 * app name, a status text, a title LinearLayout, an unlock button and a ConstraintLayout Barrier.
 * inflate creates the item from its layout resource and passes the new root to bind. bind resolves
 * all eight children in order and builds the binding only when every one is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class LearningAppItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A Barrier is a ConstraintLayout helper; it is looked up by id like the views and is required
     * just as strictly.
     */
    public final Barrier barrier;
    /**
     * This field is bound from the id btnUnlockAllAppsParentZone; because the field name differs
     * from the id, trace it to the layout by that id.
     */
    public final RenvoriaButton unlockButton;
    public final ImageView appIcon;
    public final ImageView chevron;
    public final ImageView playIcon;
    public final RenvoriaTextView appName;
    public final RenvoriaTextView status;
    public final LinearLayout titleLayout;

    private LearningAppItemBinding(
        ConstraintLayout rootView, 
        Barrier barrier,
        RenvoriaButton unlockButton,
        ImageView appIcon,
        ImageView chevron,
        ImageView playIcon,
        RenvoriaTextView appName,
        RenvoriaTextView status,
        LinearLayout titleLayout
    ) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.unlockButton = unlockButton;
        this.appIcon = appIcon;
        this.chevron = chevron;
        this.playIcon = playIcon;
        this.appName = appName;
        this.status = status;
        this.titleLayout = titleLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false, the parent, if given, only supplies layout params. With true, the
     * item is added at once, and parent must then be non-null.
     */
    public static LearningAppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_holder_learning_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LearningAppItemBinding bind(View rootView) {
        int id;
        
        // The eight lookups run in the order the ids are assigned below; the first null exits the
        // block with id naming that view, and the later views are never searched.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            } else {
                id = R.id.btnUnlockAllAppsParentZone;
                RenvoriaButton unlockButton = ViewBindings.findChildViewById(rootView, id);
                if (unlockButton == null) {
                    break missingId;
                } else {
                    id = R.id.ivAppIcon;
                    ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
                    if (appIcon == null) {
                        break missingId;
                    } else {
                        id = R.id.ivChevron;
                        ImageView chevron = ViewBindings.findChildViewById(rootView, id);
                        if (chevron == null) {
                            break missingId;
                        } else {
                            id = R.id.ivPlayIcon;
                            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
                            if (playIcon == null) {
                                break missingId;
                            } else {
                                // The ktv and ll prefixes are part of the layout ids; the Java
                                // fields drop them (appName, status, titleLayout).
                                id = R.id.ktvAppName;
                                RenvoriaTextView appName = ViewBindings.findChildViewById(rootView, id);
                                if (appName == null) {
                                    break missingId;
                                } else {
                                    id = R.id.ktvStatus;
                                    RenvoriaTextView status = ViewBindings.findChildViewById(rootView, id);
                                    if (status == null) {
                                        break missingId;
                                    } else {
                                        id = R.id.llTitle;
                                        LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (titleLayout == null) {
                                            break missingId;
                                        } else {
                                            // Argument order must match the constructor exactly.
                                            // appIcon, chevron and playIcon are all ImageView, and
                                            // appName and status share a type, so a swap would
                                            // compile and bind the wrong view.
                                            return new LearningAppItemBinding(
                                                (ConstraintLayout) rootView, 
                                                barrier,
                                                unlockButton,
                                                appIcon,
                                                chevron,
                                                playIcon,
                                                appName,
                                                status,
                                                titleLayout
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Reached only through a break. For example, if every view except ivChevron is found, id
        // is R.id.ivChevron and getResourceName puts its full resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
