// Stands for uCrop (com.yalantis.ucrop), which is not served: a small working replacement.
// Holds the image being cropped and the overlay over it.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class UCropView extends FrameLayout {
    private final ImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        super(context);
        cropImageView = new ImageView(context);
        cropImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
