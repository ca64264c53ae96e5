/*
 * A Glide BitmapTransformation that converts the border width from dp to pixels once, in the
 * constructor. Each transform copies the source into a pooled ARGB_8888 bitmap of the same size
 * and strokes a rectangle on top of it. Both settings feed the disk cache key.
 */
package imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Draws a white border of the given width in dp along the image's edges; with fitToTarget the
 * image is first fitted into the target size.
 */
public class BorderTransformation extends BitmapTransformation {

    private final float borderWidthPx;
    private final boolean fitToTarget;

    public BorderTransformation(Resources resources, int borderWidth, boolean fitToTarget) {
        // For example, 2 dp at density 3.0 gives a 6 px border.
        this.borderWidthPx = borderWidth * resources.getDisplayMetrics().density;
        this.fitToTarget = fitToTarget;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Without fitToTarget the result keeps the source's size, whatever outWidth and outHeight
        // are.
        Bitmap source = fitToTarget ? TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight) : toTransform;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0f, 0f, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidthPx);
        float inset = borderWidthPx / 2f;
        canvas.drawRect(inset, inset, result.getWidth() - inset, result.getHeight() - inset, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(("imaging.BorderTransformation" + borderWidthPx + fitToTarget).getBytes(CHARSET));
    }
}
