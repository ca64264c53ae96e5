/*
 * Contract for loading a whole Bitmap from a Uri, with package-lookup and I/O failures surfaced as
 * checked exceptions.
 */
package app.bitmap.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public interface UriBitmapLoader {
    Bitmap loadBitmap(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
}
