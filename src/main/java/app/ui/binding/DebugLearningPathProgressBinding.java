/*
 * Binds a debug dialog layout for editing learning-path progress. It holds two RecyclerViews,
 * labelled fields for last play time and duration, a ticker text, and cancel and update buttons.
 * bind checks eleven required children in a fixed order and throws, naming the first one absent.
 * Both inflate overloads go through bind, the single-argument one with no parent. The root is cast
 * to ConstraintLayout inside the constructor call, so a root of another type fails only after
 * every child lookup has succeeded.
 */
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

public final class DebugLearningPathProgressBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final RenvoriaButton cancelButton;

    public final TextView lastPlayDuration;

    /**
     * lastPlayDurationValue and lastPlayTimeValue are EditTexts and can take typed input.
     * lastPlayDuration, lastPlayTime and lastPlayTimeTicker are plain TextViews.
     */
    public final EditText lastPlayDurationValue;

    public final TextView lastPlayTime;

    public final TextView lastPlayTimeTicker;

    public final EditText lastPlayTimeValue;

    public final TextView learningAppLabel;

    /**
     * welveNia is found under R.id.learning_apps, so the field name and the id differ.
     */
    public final RecyclerView welveNia;

    public final TextView profileLabel;

    public final RecyclerView profiles;

    public final RenvoriaButton updateButton;

    private DebugLearningPathProgressBinding(ConstraintLayout root, RenvoriaButton cancelButton, TextView lastPlayDuration, EditText lastPlayDurationValue, TextView lastPlayTime, TextView lastPlayTimeTicker, EditText lastPlayTimeValue, TextView learningAppLabel, RecyclerView welveNia, TextView profileLabel, RecyclerView profiles, RenvoriaButton updateButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.lastPlayDuration = lastPlayDuration;
        this.lastPlayDurationValue = lastPlayDurationValue;
        this.lastPlayTime = lastPlayTime;
        this.lastPlayTimeTicker = lastPlayTimeTicker;
        this.lastPlayTimeValue = lastPlayTimeValue;
        this.learningAppLabel = learningAppLabel;
        this.welveNia = welveNia;
        this.profileLabel = profileLabel;
        this.profiles = profiles;
        this.updateButton = updateButton;
    }

    public static DebugLearningPathProgressBinding bind(View view) {
        int id = R.id.cancelButton;
        RenvoriaButton cancelButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            // This layout's ids are snake case, such as last_play_duration, while the fields are
            // camel case. Each field pairs with the id assigned just before its lookup.
            id = R.id.last_play_duration;
            TextView lastPlayDuration = (TextView) ViewBindings.findChildViewById(view, id);
            if (lastPlayDuration != null) {
                id = R.id.last_play_duration_value;
                EditText lastPlayDurationValue = (EditText) ViewBindings.findChildViewById(view, id);
                if (lastPlayDurationValue != null) {
                    id = R.id.last_play_time;
                    TextView lastPlayTime = (TextView) ViewBindings.findChildViewById(view, id);
                    if (lastPlayTime != null) {
                        id = R.id.last_play_time_ticker;
                        TextView lastPlayTimeTicker = (TextView) ViewBindings.findChildViewById(view, id);
                        if (lastPlayTimeTicker != null) {
                            id = R.id.last_play_time_value;
                            EditText lastPlayTimeValue = (EditText) ViewBindings.findChildViewById(view, id);
                            if (lastPlayTimeValue != null) {
                                id = R.id.learning_app_label;
                                TextView learningAppLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                if (learningAppLabel != null) {
                                    id = R.id.learning_apps;
                                    // The cast throws ClassCastException if the view under
                                    // R.id.learning_apps is not a RecyclerView.
                                    RecyclerView welveNia = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (welveNia != null) {
                                        id = R.id.profile_label;
                                        TextView profileLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (profileLabel != null) {
                                            id = R.id.profiles;
                                            // profiles and welveNia are separate
                                            // RecyclerViews, each needing its own adapter.
                                            RecyclerView profiles = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (profiles != null) {
                                                id = R.id.updateButton;
                                                RenvoriaButton updateButton = (RenvoriaButton) ViewBindings.findChildViewById(view, id);
                                                // Only when all eleven lookups succeed is the root
                                                // cast here. This binding keeps no separate
                                                // container field, so getRoot is the only way to
                                                // reach the ConstraintLayout.
                                                if (updateButton != null)
                                                    return new DebugLearningPathProgressBinding((ConstraintLayout) view, cancelButton, lastPlayDuration, lastPlayDurationValue, lastPlayTime, lastPlayTimeTicker, lastPlayTimeValue, learningAppLabel, welveNia, profileLabel, profiles, updateButton);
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
        // Example: if every view from cancelButton through last_play_time_ticker is present but
        // last_play_time_value is missing, id holds R.id.last_play_time_value. getResourceName
        // then returns its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With a null parent the dialog view gets no layout params from any container, and
     * attachToParent false skips the addView call.
     */
    public static DebugLearningPathProgressBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Attaches only when attachToParent is true; inflation is always detached so the parent's params are still
     * applied.
     */
    public static DebugLearningPathProgressBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from adding the view, so the addView call below is the only
        // step that attaches it.
        View view = layoutInflater.inflate(R.layout.dialog_debug_increase_learning_path_progress, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
