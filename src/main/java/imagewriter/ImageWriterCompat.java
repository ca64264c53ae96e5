/*
 * Static entry points for ImageWriter that route each operation to a helper class; only the
 * three-argument newInstance checks the platform version.
 */
package imagewriter;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;

public abstract class ImageWriterCompat {
    public static void close(ImageWriter imageWriter) {
        ImageWriterApi23.close(imageWriter);
    }

    public static Image dequeueInputImage(ImageWriter imageWriter) {
        return ImageWriterApi23.dequeueInputImage(imageWriter);
    }

    /**
     * The two-argument form always uses ImageWriterApi23, with no version check.
     */
    public static ImageWriter newInstance(Surface surface, int maxImages) {
        return ImageWriterApi23.newInstance(surface, maxImages);
    }

    public static ImageWriter newInstance(Surface surface, int maxImages, int imageFormat) {
        // On API 29 and later the format-taking overload goes to ImageWriterApi29; older releases
        // fall back to ImageWriterLegacy.
        if (Build.VERSION.SDK_INT >= 29) {
            return ImageWriterApi29.newInstance(surface, maxImages, imageFormat);
        }
        return ImageWriterLegacy.newInstance(surface, maxImages, imageFormat);
    }

    public static void queueInputImage(ImageWriter imageWriter, Image image) {
        ImageWriterApi23.queueInputImage(imageWriter, image);
    }
}
