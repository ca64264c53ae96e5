package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holder for the learning path progress debug dialog; all eleven children are required.
 */
public final class DebugLearningPathProgressBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final RenvoriaButton cancelButton;

    public final TextView lastPlayDuration;

    public final EditText lastPlayDurationValue;

    public final TextView lastPlayTime;

    public final TextView lastPlayTimeTicker;

    public final EditText lastPlayTimeValue;

    public final TextView learningAppLabel;

    public final RecyclerView welveNia;

    public final TextView profileLabel;

    public final RecyclerView profiles;

    public final RenvoriaButton updateButton;

    private DebugLearningPathProgressBinding(ConstraintLayout constraintLayout, RenvoriaButton renvoriaButton, TextView textView, EditText editText, TextView textView2, TextView textView3, EditText editText2, TextView textView4, RecyclerView recyclerView, TextView textView5, RecyclerView recyclerView2, RenvoriaButton renvoriaButton2) {
        this.root = constraintLayout;
        this.cancelButton = renvoriaButton;
        this.lastPlayDuration = textView;
        this.lastPlayDurationValue = editText;
        this.lastPlayTime = textView2;
        this.lastPlayTimeTicker = textView3;
        this.lastPlayTimeValue = editText2;
        this.learningAppLabel = textView4;
        this.welveNia = recyclerView;
        this.profileLabel = textView5;
        this.profiles = recyclerView2;
        this.updateButton = renvoriaButton2;
    }

    /**
     * Eleven lookups run in a fixed order and stop at the first missing one; the root is cast to
     * ConstraintLayout only in the final constructor call, after every child is found.
     */
    public static DebugLearningPathProgressBinding bind(View view) {
        int i = R.id.cancelButton;
        RenvoriaButton renvoriaButton = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
        if (renvoriaButton != null) {
            // From here the ids use snake_case while the fields use camelCase; renaming one in the
            // layout means matching this id.
            i = R.id.last_play_duration;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.last_play_duration_value;
                // The value fields are EditText; if the layout used a plain TextView for this id,
                // this cast would throw ClassCastException rather than the missing-view error.
                EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                if (editText != null) {
                    i = R.id.last_play_time;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.last_play_time_ticker;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.last_play_time_value;
                            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, i);
                            if (editText2 != null) {
                                i = R.id.learning_app_label;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView4 != null) {
                                    i = R.id.learning_apps;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                    if (recyclerView != null) {
                                        i = R.id.profile_label;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView5 != null) {
                                            i = R.id.profiles;
                                            // profiles and welveNia are separate
                                            // RecyclerViews, each needing its own adapter.
                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                            if (recyclerView2 != null) {
                                                i = R.id.updateButton;
                                                RenvoriaButton renvoriaButton2 = (RenvoriaButton) ViewBindings.findChildViewById(view, i);
                                                // If all lookups succeed but the root is not a
                                                // ConstraintLayout, the cast below throws
                                                // ClassCastException, not the missing-view error.
                                                if (renvoriaButton2 != null)
                                                    return new DebugLearningPathProgressBinding((ConstraintLayout) view, renvoriaButton, textView, editText, textView2, textView3, editText2, textView4, recyclerView, textView5, recyclerView2, renvoriaButton2);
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
        // The message comes from the resource name of the first failed id, for example the cancel
        // button when it is the one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Creates an unattached root for a caller that hosts it in a dialog.
     */
    public static DebugLearningPathProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Attaches only when z is true; inflation is always detached so the parent's params are still
     * applied.
     */
    public static DebugLearningPathProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.dialog_debug_increase_learning_path_progress, viewGroup, false);
        if (z)
            viewGroup.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
