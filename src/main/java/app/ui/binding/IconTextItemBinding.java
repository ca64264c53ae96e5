/*
 * Holds typed references into an already inflated FrameLayout item with a blur view, a chevron, an
 * icon and a text label. bind is the only way to create an instance: it checks the four child IDs
 * in order, throws for the first absent one, then casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.BlurView;
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

/**
 * The constructor is private, so every instance comes from bind and every field is non-null.
 */
public final class IconTextItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final ImageView chevron;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RenvoriaTextView text;

    private IconTextItemBinding(
            @NonNull FrameLayout root,
            @NonNull BlurView blurView,
            @NonNull ImageView chevron,
            @NonNull ImageView icon,
            @NonNull RenvoriaTextView text
    ) {
        this.root = root;
        this.blurView = blurView;
        this.chevron = chevron;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextItemBinding bind(@NonNull View view) {
        // Lookups follow the constructor's parameter order. For example, if ivIcon is absent,
        // blurView and ivChevron are found first, and then missingId names ivIcon.
        int id = R.id.blurView;
        BlurView blurView = ViewBindings.findChildViewById(view, id);
        if (blurView == null) throw missingId(view, id);

        id = R.id.ivChevron;
        ImageView chevron = ViewBindings.findChildViewById(view, id);
        if (chevron == null) throw missingId(view, id);

        id = R.id.ivIcon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) throw missingId(view, id);

        id = R.id.tvText;
        RenvoriaTextView text = ViewBindings.findChildViewById(view, id);
        if (text == null) throw missingId(view, id);

        // The root is cast only after all four children are found. A root that is not a
        // FrameLayout throws ClassCastException here.
        return new IconTextItemBinding(
                (FrameLayout) view,
                blurView,
                chevron,
                icon,
                text
        );
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(viewId));
    }
}
