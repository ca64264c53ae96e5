/*
 * Binds an info banner made of an icon, a title and a description, placed into a parent supplied
 * by the caller. Unlike a detached inflate, inflate here attaches the inflated layout to parent
 * and then binds against parent itself. As a result, the binding's root is the caller's container
 * rather than a view of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvoria.kids.R;

import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView;

public final class InlineInfoBannerBinding implements ViewBinding {
    private final View rootView;
    public final RenvoriaTextView description;
    public final ImageView infoIcon;
    public final RenvoriaTextView title;

    private InlineInfoBannerBinding(
        View rootView, 
        RenvoriaTextView description,
        ImageView infoIcon,
        RenvoriaTextView title
    ) {
        this.rootView = rootView;
        this.description = description;
        this.infoIcon = infoIcon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required, because inflate(int, ViewGroup) attaches to it and bind then runs
     * against it. The check turns a null into a NullPointerException with the message "parent"
     * before either step runs.
     */
    public static InlineInfoBannerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored because, with a non-null root, LayoutInflater returns that
        // root, which is parent itself.
        inflater.inflate(R.layout.layout_content_inline_info_banner, parent);
        return bind(parent);
    }

    public static InlineInfoBannerBinding bind(View rootView) {
        int id;
        
        missingId: {
            id = R.id.description;
            RenvoriaTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            } else {
                id = R.id.infoIcon;
                ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
                if (infoIcon == null) {
                    break missingId;
                } else {
                    id = R.id.title;
                    RenvoriaTextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title == null) {
                        break missingId;
                    } else {
                        // rootView is stored uncast as a View, so any parent type is accepted
                        // here.
                        return new InlineInfoBannerBinding(rootView, description, infoIcon, title);
                    }
                }
            }
        }
        
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
