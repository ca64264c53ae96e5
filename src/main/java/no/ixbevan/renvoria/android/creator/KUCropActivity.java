/*
 * Subclass of the UCrop crop screen. On creation it can leave at once for a start screen;
 * otherwise it hides one view. Its circle-crop overlay dims in the same shape as the crop, and it
 * adds the source image's intrinsic size to the result intent when that size is known.
 */
package no.ixbevan.renvoria.android.creator;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.renvoria.kids.R;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import cards.RefreshableScreen;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.application.KidsAppConfig;
import no.ixbevan.renvoria.android.kids.feature.lauchpad.view.SolveRelActivity;

public class KUCropActivity extends UCropActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When initForActivity returns true, no cropping happens: a start screen opens, this
        // activity finishes, and the return skips the view setup below.
        if (RenvoriaApplication.initForActivity(this)) {
            Intent intent;
            // The start screen depends on kidsModeEnabled: SolveRelActivity when it is set,
            // RefreshableScreen otherwise.
            if (KidsAppConfig.kidsModeEnabled) {
                intent = new Intent(this, SolveRelActivity.class);
            } else {
                intent = new Intent(this, RefreshableScreen.class);
            }
            startActivity(intent);
            finish();
            return;
        }
        // The id may be absent from the inflated layout, so a null lookup is skipped rather than
        // dereferenced.
        View progressLayout = findViewById(R.id.state_rotate);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setCircleCrop(boolean circleCrop) {
        super.setCircleCrop(circleCrop);
        // The dimmed overlay follows the same flag as the crop shape, so a circle crop dims
        // everything outside the circle.
        this.mOverlayView.setCircleDimmedLayer(circleCrop);
    }

    @Override
    protected void setResultUri(Uri uri, float resultAspectRatio, boolean circleCrop, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The drawable is read from the crop view before the result is built; it is null when no
        // image has been loaded.
        Drawable cropDrawable = ((UCropView) findViewById(R.id.ucrop)).getCropImageView().getDrawable();
        // -1 when no source image is loaded
        int inputImageWidth = cropDrawable != null ? cropDrawable.getIntrinsicWidth() : -1;
        int inputImageHeight = cropDrawable != null ? cropDrawable.getIntrinsicHeight() : -1;
        // Extras use the UCrop key names, so code reading a normal UCrop result finds the output
        // URI, aspect ratio, size and offsets under the usual keys.
        Intent putExtra = new Intent().putExtra("com.yalantis.ucrop.OutputUri", uri).putExtra("com.yalantis.ucrop.CropAspectRatio", resultAspectRatio).putExtra("com.yalantis.ucrop.CircleCrop", circleCrop).putExtra("com.yalantis.ucrop.ImageWidth", imageWidth).putExtra("com.yalantis.ucrop.ImageHeight", imageHeight).putExtra("com.yalantis.ucrop.OffsetX", offsetX).putExtra("com.yalantis.ucrop.OffsetY", offsetY);
        // The source size is added only when both dimensions are known, so callers must treat
        // missing InputImageWidth and InputImageHeight extras as unknown.
        if (inputImageWidth >= 0 && inputImageHeight >= 0) {
            putExtra.putExtra("InputImageWidth", inputImageWidth);
            putExtra.putExtra("InputImageHeight", inputImageHeight);
        }
        setResult(RESULT_OK, putExtra);
    }
}
