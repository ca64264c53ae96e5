/*
 * Binds a card layout that is inflated straight into a caller's container, so that container
 * becomes the root. bind looks up fourteen child views in a fixed order: thumbnail, title with two
 * gradient overlays, type icon and label, author avatar, badge, name, spacer and wrapper, header
 * badge, info text and footer. Each lookup must succeed before the next one is tried, and the
 * first missing id aborts the whole bind with an exception naming that id. The found views are
 * stored in public final fields for the card's users; the root is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class ContentCardTallBinding implements ViewBinding {

    @NonNull
    public final ShapeableImageView authorAvatarImageView;

    @NonNull
    public final ImageView authorBadgeImageView;

    @NonNull
    public final View authorSpace;

    @NonNull
    public final RenvoriaTextView authorTextView;

    @NonNull
    public final RenvoriaTextView contentInfoTextView;

    @NonNull
    public final FrameLayout footerContainer;

    @NonNull
    public final RenvoriaTextView headerBadgeTextView;

    @NonNull
    public final ImageView thumbnailImageView;

    @NonNull
    public final View titleLinearGradientView;

    @NonNull
    public final View titleRadialGradientView;

    @NonNull
    public final RenvoriaTextView titleTextView;

    @NonNull
    public final ImageView typeIconImageView;

    @NonNull
    public final RenvoriaTextView typeTextView;
    /**
     * Typed as plain View because the root is whatever view was handed to bind, normally the
     * parent given to inflate, not a view from the layout.
     */
    private final View root;

    @NonNull
    public final LinearLayout authorWrapper;

    /**
     * The parameter order differs from the field order; each argument reaches its field only
     * through the assignments below, so any change to the parameters must be matched in the call
     * inside bind.
     */
    private ContentCardTallBinding(View view, ShapeableImageView shapeableImageView, ImageView imageView, View view2, RenvoriaTextView renvoriaTextView, LinearLayout linearLayout, RenvoriaTextView renvoriaTextView2, FrameLayout frameLayout, RenvoriaTextView renvoriaTextView3, ImageView imageView2, View view3, View view4, RenvoriaTextView renvoriaTextView4, ImageView imageView3, RenvoriaTextView renvoriaTextView5) {
        this.root = view;
        this.authorAvatarImageView = shapeableImageView;
        this.authorBadgeImageView = imageView;
        this.authorSpace = view2;
        this.authorTextView = renvoriaTextView;
        this.authorWrapper = linearLayout;
        this.contentInfoTextView = renvoriaTextView2;
        this.footerContainer = frameLayout;
        this.headerBadgeTextView = renvoriaTextView3;
        this.thumbnailImageView = imageView2;
        this.titleLinearGradientView = view3;
        this.titleRadialGradientView = view4;
        this.titleTextView = renvoriaTextView4;
        this.typeIconImageView = imageView3;
        this.typeTextView = renvoriaTextView5;
    }

    @NonNull
    public static ContentCardTallBinding bind(@NonNull View view) {
        // i always holds the id being checked, so the throw at the end reports exactly that id.
        // For example, if author_text_view is absent, the first three lookups pass, i becomes
        // R.id.author_text_view, and the message names it.
        int i = R.id.author_avatar_image_view;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
        if (shapeableImageView != null) {
            i = R.id.author_badge_image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.author_space;
                // authorSpace and the two gradient views are bound as plain View with no cast, so
                // a view of any type with those ids is accepted.
                View authorSpaceView = ViewBindings.findChildViewById(view, i);
                if (authorSpaceView != null) {
                    i = R.id.author_text_view;
                    RenvoriaTextView renvoriaTextView = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                    if (renvoriaTextView != null) {
                        i = R.id.author_wrapper;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            i = R.id.content_info_text_view;
                            RenvoriaTextView renvoriaTextView2 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                            if (renvoriaTextView2 != null) {
                                i = R.id.footer_container;
                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                if (frameLayout != null) {
                                    i = R.id.header_badge_text_view;
                                    RenvoriaTextView renvoriaTextView3 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                    if (renvoriaTextView3 != null) {
                                        i = R.id.thumbnail_image_view;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView2 != null) {
                                            i = R.id.title_linear_gradient_view;
                                            View linearGradientView = ViewBindings.findChildViewById(view, i);
                                            if (linearGradientView != null) {
                                                i = R.id.title_radial_gradient_view;
                                                View radialGradientView = ViewBindings.findChildViewById(view, i);
                                                if (radialGradientView != null) {
                                                    i = R.id.title_text_view;
                                                    // A view with one of these ids but a different class
                                                    // fails the cast with ClassCastException instead of
                                                    // reaching the missing-view message.
                                                    RenvoriaTextView renvoriaTextView4 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                    if (renvoriaTextView4 != null) {
                                                        i = R.id.type_icon_image_view;
                                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (imageView3 != null) {
                                                            i = R.id.type_text_view;
                                                            RenvoriaTextView renvoriaTextView5 = (RenvoriaTextView) ViewBindings.findChildViewById(view, i);
                                                            if (renvoriaTextView5 != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // non-null; the arguments follow the constructor's
                                                                // parameter order, with authorWrapper in sixth
                                                                // place.
                                                                return new ContentCardTallBinding(view, shapeableImageView, imageView, authorSpaceView, renvoriaTextView, linearLayout, renvoriaTextView2, frameLayout, renvoriaTextView3, imageView2, linearGradientView, radialGradientView, renvoriaTextView4, imageView3, renvoriaTextView5);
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
                    }
                }
            }
        }
        // Every failed null check falls through to here because none of the nested blocks has an
        // else branch.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ContentCardTallBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // The explicit check throws with the message parent before any inflation, since this
        // layout needs a container to receive its children.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        } else {
            // The layout's children are attached straight to the parent, which then serves as the root
            layoutInflater.inflate(R.layout.layout_content_card_tall, viewGroup);
            // Because the parent is bound, getRoot on the result returns the parent, and the child
            // lookups run over the parent's children.
            return bind(viewGroup);
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the view that was given to bind, which after inflate is the parent container.
        return this.root;
    }
}
