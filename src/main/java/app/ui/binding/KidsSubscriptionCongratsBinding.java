/*
 * Binds the subscription congratulations screen to typed fields for twelve children of its
 * ConstraintLayout root. The children include a list, three buttons, texts, images, a layout
 * barrier and a guideline. The one-argument inflate delegates with no parent, and the
 * three-argument inflate optionally adds the new root to parent before calling bind. bind requires
 * every child, checks them in a fixed order, and throws a NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.kids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.ixbevan.renvoria.android.ui.components.RenvoriaButton;

public final class KidsSubscriptionCongratsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView apps;
    public final ConstraintLayout bottomContainer;
    /**
     * The Barrier and the Guideline are looked up and required like visible children, so removing
     * either from the layout makes bind throw.
     */
    public final Barrier buttonsBarrier;
    public final TextView congrats;
    public final ImageView image;
    public final ImageView imageConfetti;
    public final Guideline imageGuideline;
    /**
     * Filled from the view with id learning_apps_container, so this field name does not follow the
     * id.
     */
    public final LinearLayout welveNiaContainer;
    public final RenvoriaButton login;
    public final RenvoriaButton signup;
    public final RenvoriaButton startPlaying;
    public final TextView subtitle;

    private KidsSubscriptionCongratsBinding(ConstraintLayout rootView, RecyclerView apps,
            ConstraintLayout bottomContainer, Barrier buttonsBarrier, TextView congrats, ImageView image,
            ImageView imageConfetti, Guideline imageGuideline, LinearLayout welveNiaContainer,
            RenvoriaButton login, RenvoriaButton signup, RenvoriaButton startPlaying, TextView subtitle) {
        this.rootView = rootView;
        this.apps = apps;
        this.bottomContainer = bottomContainer;
        this.buttonsBarrier = buttonsBarrier;
        this.congrats = congrats;
        this.image = image;
        this.imageConfetti = imageConfetti;
        this.imageGuideline = imageGuideline;
        this.welveNiaContainer = welveNiaContainer;
        this.login = login;
        this.signup = signup;
        this.startPlaying = startPlaying;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KidsSubscriptionCongratsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KidsSubscriptionCongratsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because the branch below calls
        // addView on it.
        View root = inflater.inflate(R.layout.activity_kids_subscripion_congrats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KidsSubscriptionCongratsBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view is reported by its resource name.
        int id;
        // A failed lookup breaks out with id at the failing id. For example, with twelve lookups,
        // if signup is missing after the first nine were found, the message names R.id.signup and
        // the remaining two lookups never run.
        missingId: {
            id = R.id.apps;
            RecyclerView apps = ViewBindings.findChildViewById(rootView, id);
            if (apps == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.buttonsBarrier;
            Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (buttonsBarrier == null) {
                break missingId;
            }

            id = R.id.congrats;
            TextView congrats = ViewBindings.findChildViewById(rootView, id);
            if (congrats == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_confetti;
            ImageView imageConfetti = ViewBindings.findChildViewById(rootView, id);
            if (imageConfetti == null) {
                break missingId;
            }

            id = R.id.image_guideline;
            Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
            if (imageGuideline == null) {
                break missingId;
            }

            // The id and the field name differ, so renaming either one means updating this lookup
            // and the field together.
            id = R.id.learning_apps_container;
            LinearLayout welveNiaContainer = ViewBindings.findChildViewById(rootView, id);
            if (welveNiaContainer == null) {
                break missingId;
            }

            id = R.id.login;
            RenvoriaButton login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.signup;
            RenvoriaButton signup = ViewBindings.findChildViewById(rootView, id);
            if (signup == null) {
                break missingId;
            }

            id = R.id.start_playing;
            RenvoriaButton startPlaying = ViewBindings.findChildViewById(rootView, id);
            if (startPlaying == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Reached only when all twelve children exist. The cast requires the bound view to be
            // a ConstraintLayout.
            return new KidsSubscriptionCongratsBinding((ConstraintLayout) rootView, apps, bottomContainer,
                    buttonsBarrier, congrats, image, imageConfetti, imageGuideline, welveNiaContainer, login,
                    signup, startPlaying, subtitle);
        }
        // getResourceName throws if id is unknown to the resources. Each id here comes from the
        // generated R.id, though.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
