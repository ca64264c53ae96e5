// Stands for uCrop's UCropActivity (com.yalantis.ucrop), which is not served: a small working replacement. It shows
// the input image with the crop rectangle over it: the largest centred rectangle of the chosen aspect ratio (the
// preset selected in the options, else the ratio extras; the whole image when none). Done crops the image to that
// rectangle, scales it to fit the maximum size, writes it as JPEG to the output Uri and returns RESULT_OK with
// setResultUri; back returns RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.UCropView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop's activity, the user cannot move, zoom or rotate the image here, because the crop
 * rectangle is fixed. The toolbar title, status bar colour and maximum bitmap size options are
 * never read.
 */
public class UCropActivity extends AppCompatActivity {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    protected OverlayView mOverlayView;
    private UCropView uCropView;
    private Bitmap source;
    private Uri outputUri;
    private float aspectX;
    private float aspectY;
    private boolean circleCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        outputUri = extras.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        aspectX = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        aspectY = extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        Parcelable[] presets = extras.getParcelableArray(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);
        int selected = extras.getInt(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, 0);

        uCropView = new UCropView(this);
        uCropView.setId(getResources().getIdentifier("ucrop", "id", getPackageName()));
        mOverlayView = uCropView.getOverlayView();
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(view -> cropAndSaveImage());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(uCropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        source = readBitmap(extras.getParcelable(UCrop.EXTRA_INPUT_URI));
        // A missing or unreadable image ends with RESULT_CANCELED here, whereas uCrop returns
        // UCrop.RESULT_ERROR with the error in the result.
        if (source == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        uCropView.getCropImageView().setImageBitmap(source);
        if (presets != null && selected >= 0 && selected < presets.length) {
            AspectRatio preset = (AspectRatio) presets[selected];
            aspectX = preset.getAspectRatioX();
            aspectY = preset.getAspectRatioY();
            setCircleCrop(preset.isCircle());
        } else {
            setCircleCrop(false);
        }
        uCropView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> showCropRect());
    }

    protected void setCircleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
    }

    private Bitmap readBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The crop rectangle in image pixels. */
    private Rect cropRect() {
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return new Rect(0, 0, width, height);
        }
        float ratio = aspectX / aspectY;
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    private void showCropRect() {
        if (source == null || uCropView.getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) uCropView.getWidth() / source.getWidth(), (float) uCropView.getHeight() / source.getHeight());
        float offsetX = (uCropView.getWidth() - source.getWidth() * scale) / 2;
        float offsetY = (uCropView.getHeight() - source.getHeight() * scale) / 2;
        Rect crop = cropRect();
        mOverlayView.setCropRect(new RectF(offsetX + crop.left * scale, offsetY + crop.top * scale,
                offsetX + crop.right * scale, offsetY + crop.bottom * scale));
    }

    protected void cropAndSaveImage() {
        Rect crop = cropRect();
        Bitmap cropped = Bitmap.createBitmap(source, crop.left, crop.top, crop.width(), crop.height());
        Bundle extras = getIntent().getExtras();
        int maxX = extras.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = extras.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / cropped.getWidth(), (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(cropped.getWidth() * scale),
                    Math.round(cropped.getHeight() * scale), true);
        }
        // A file Uri is written as a file (as uCrop does); any other through the content resolver.
        try (OutputStream output = "file".equals(outputUri.getScheme()) ? new FileOutputStream(outputUri.getPath())
                : getContentResolver().openOutputStream(outputUri)) {
            // Always JPEG at quality 90, which are uCrop's defaults, whereas uCrop can take
            // another format and quality from the options.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException | RuntimeException e) {
            // A failed write also gives RESULT_CANCELED here, not uCrop's RESULT_ERROR.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        setResultUri(outputUri, (float) crop.width() / crop.height(), circleCrop, crop.left, crop.top,
                cropped.getWidth(), cropped.getHeight());
        finish();
    }

    protected void setResultUri(Uri uri, float resultAspectRatio, boolean circleCrop, int offsetX, int offsetY,
            int imageWidth, int imageHeight) {
        setResult(Activity.RESULT_OK, new android.content.Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", resultAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY));
    }
}
