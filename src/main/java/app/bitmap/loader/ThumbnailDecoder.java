/*
 * Contract for decoding an image from a Uri: decodeSize returns its dimensions as a Point, and
 * decodeRegion returns a Bitmap of one rectangle at a given sample size.
 */
package app.bitmap.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

public interface ThumbnailDecoder {
    Point decodeSize(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

    boolean isReady();

    Bitmap decodeRegion(Rect region, int sampleSize);

    void reset();
}
