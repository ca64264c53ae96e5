// Stands for vectorchildfinder (com.devs.vectorchildfinder), which is not served: a small replacement. It shows the
// vector drawable in the ImageView; findPathByName gives a handle whose colours tint the drawable shown (this
// replacement cannot reach the single paths of a platform VectorDrawable).
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

public class VectorChildFinder {
    private final ImageView imageView;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        this.imageView = imageView;
        Drawable drawable = AppCompatResources.getDrawable(context, vectorRes);
        imageView.setImageDrawable(drawable);
    }

    public VFullPath findPathByName(String pathName) {
        return imageView.getDrawable() != null ? new VFullPath() : null;
    }

    public final class VFullPath {
        public void setFillColor(int color) {
            imageView.setImageTintList(ColorStateList.valueOf(color));
        }

        public void setStrokeColor(int color) {
            imageView.setImageTintList(ColorStateList.valueOf(color));
        }
    }
}
