/*
 * Copies, rescales and rotates images into an images folder under the app's private files
 * directory, and builds file names, absolute paths, file URIs and MIME types for them. storeImage
 * is the main entry point: it takes a content URI and optionally an already loaded drawable, then
 * uses the source MIME type, the bitmap size and the byte size to decide between copying the bytes
 * and re-encoding. storeScaledBitmap does the re-encoding when the picture is too large, rotated,
 * or only usable as a drawable. normalizeImage applies the same size and rotation rules to a file
 * already in the folder. Storing errors are shown in a dialog posted to the current activity, and
 * the storing methods then return null.
 */
package no.ixbevan.renvoria.android.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.renvoria.kids.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.UUID;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;
import no.ixbevan.renvoria.android.common.RenvoriaDialog;

import timber.log.Timber;

public abstract class ImageStore {

    /**
     * Formats are matched by their lowercase subtype string, which createFileName also uses as the
     * extension, so JPEG files end in .jpeg rather than .jpg.
     */
    public enum ImageFormat {
        JPEG("jpeg"),
        PNG("png"),
        GIF("gif");

        private final String format;

        ImageFormat(String format) {
            this.format = format;
        }

        @Override
        public String toString() {
            return format;
        }

        /**
         * Exact, case-sensitive match against the subtype strings; null input and anything else,
         * such as "jpg" or "PNG", gives null.
         */
        public static ImageFormat toEnum(String format) {
            if (format == null) {
                return null;
            }
            for (ImageFormat f : ImageFormat.values()) {
                if (format.equals(f.toString())) {
                    return f;
                }
            }
            return null;
        }
    }

    /**
     * path is the bare file name inside the images folder, not an absolute path; width and height
     * are the stored image's pixel size, after scaling and rotation when it was re-encoded.
     */
    public static class StoredImage {
        public String path;
        public int width;
        public int height;

        public StoredImage(String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Longest side allowed, in pixels; larger images are sampled and scaled down to it.
     */
    private static final int MAX_DIMENSION = 3264;
    /**
     * 5 MiB, that is 5,242,880 bytes.
     */
    private static final long MAX_FILESIZE_BYTES = 5*1024*1024;

    private static final String FOLDERNAME = "images";

    /**
     * Keeps everything before the first dot and appends the format, so "photo.v2.png" with JPEG
     * becomes "photo.jpeg". A null name, or one without a dot, gets a random UUID as its base name
     * instead.
     */
    public static String createFileName(ImageFormat imageFormat, String oldFileName) {
        String baseName = null;
        if (oldFileName != null) {
            int idx = oldFileName.indexOf('.');
            if (idx >= 0) {
                baseName = oldFileName.substring(0, idx);
            }
        }
        if (baseName == null) {
            baseName = UUID.randomUUID().toString();
        }
        String newFileName = baseName + "." + imageFormat.toString();
        return newFileName;
    }

    /**
     * After an OutOfMemoryError the sample size goes up by one and decoding is tried once more; a
     * second OutOfMemoryError propagates. The options object is changed in place, so the caller
     * sees the final sample size.
     */
    private static Bitmap decodeFile(String filename, BitmapFactory.Options opt) {
        Bitmap ret;
        try {
            ret = BitmapFactory.decodeFile(filename, opt);
        } catch (OutOfMemoryError e) {
            opt.inSampleSize++;
            ret = BitmapFactory.decodeFile(filename, opt);
        }
        return ret;
    }

    /**
     * Returns null if the stream cannot be opened. The retry after OutOfMemoryError reopens the
     * stream. The stream is closed before returning.
     */
    private static Bitmap decodeUri(ContentResolver cr, Uri uri, BitmapFactory.Options options) {
        InputStream inputStream;
        Bitmap ret;
        try {
            inputStream = cr.openInputStream(uri);
        } catch (Exception e) {
            return null;
        }
        try {
            ret = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (OutOfMemoryError e) {
            options.inSampleSize++;
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                inputStream = cr.openInputStream(uri);
            } catch (Exception e2) {
                return null;
            }
            // A second OutOfMemoryError here is not caught and propagates once the finally block
            // has closed the stream.
            ret = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return ret;
    }

    /**
     * Rewrites the stored file only when it was sampled down, is over 5 MiB or carries a 90, 180
     * or 270 degree rotation; otherwise the file stays as it is.
     */
    public static void normalizeImage(String filePath) {
        if (filePath == null || filePath.isEmpty()) return;
        int orientation = getOrientation(getAbsolutePath(filePath));
        // Size is measured on disk, so a file over 5 MiB is rewritten even when its pixel size is
        // already within bounds.
        boolean resizeImage = new File(getAbsolutePath(filePath)).length() > MAX_FILESIZE_BYTES;
        BitmapFactory.Options options=getDecodeOptions(getAbsolutePath(filePath));
        Bitmap bitmap = decodeFile(getAbsolutePath(filePath), options);
        // A 4000-pixel side gives sample size 2, so that file is rewritten even without rotation;
        // a 3263-pixel, upright file under 5 MiB is left untouched.
        if(options.inSampleSize > 1 || resizeImage || orientation != 0) {
            storeScaledBitmap(filePath, bitmap, orientation);
        }
    }

    private static StoredImage storeScaledBitmap(String oldFilePath, Bitmap bitmap, int outOrientation){
        Context context=RenvoriaApplication.getAppContext();

        // down scale the image to maxdimension
        float winScale = Math.min(((float)MAX_DIMENSION / (float)bitmap.getWidth()), ((float)MAX_DIMENSION / (float)bitmap.getHeight()));
        // The scale fits the longer side to 3264 and is capped at 1, so small images are never
        // enlarged; a 4896x3264 bitmap gets min(0.667, 1.0) = 0.667 and becomes 3264x2176.
        winScale = (winScale <= 1) ? winScale : 1;

        Bitmap scaledBitmap;
        int outBitmapWidth;
        int outBitmapHeight;
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(winScale, winScale);
            // Rotation is applied after scaling, so at 90 or 270 degrees the output width and
            // height are swapped relative to the scaled source, and the recorded size reflects
            // that.
            matrix.postRotate((float)outOrientation);
            // An OutOfMemoryError while building the transformed copy is turned into a dialog and
            // a null result.
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            outBitmapWidth = scaledBitmap.getWidth();
            outBitmapHeight = scaledBitmap.getHeight();
        } catch (OutOfMemoryError e) {
            showError(context.getString(R.string.store_image_out_of_memory));
            return null;
        }

        String errorMessage = null;

        // save the scaled image
        String imageFileName = createFileName(ImageFormat.JPEG, oldFilePath);
        // Re-encoding always yields a .jpeg name and JPEG data at quality 90, whatever the source
        // format; when the old name already has that base, the existing file is written over.
        String newInternalFilepath = FOLDERNAME + "/" + imageFileName;
        FileOutputStream outFileStream = null;
        try {
            File imageDir = new File(context.getFilesDir(), FOLDERNAME);
            if (!imageDir.exists()) {
                imageDir.mkdir();
            }

            File newInternalFile = new File(context.getFilesDir(), newInternalFilepath);
            // createNewFile returns false without error if the file already exists; the output
            // stream then truncates it.
            newInternalFile.createNewFile();
            outFileStream = new FileOutputStream(newInternalFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outFileStream);
            outFileStream.flush();
        } catch (Exception e) {
            errorMessage = e.getMessage();
        } finally {
            if (outFileStream != null) {
                try {
                    outFileStream.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        // Any exception while creating or writing the file is shown to the user and turns into a
        // null result.
        if (errorMessage != null) {
            showError(errorMessage);
            return null;
        }
        return new StoredImage(imageFileName, outBitmapWidth, outBitmapHeight);
    }

    public static void createImageFolder() {
        Context context = RenvoriaApplication.getAppContext();
        try {
            File imageDir = new File(context.getFilesDir(), FOLDERNAME);
            // mkdir creates only the images folder itself, relying on the files directory
            // existing; a false return is not reported, and only exceptions are logged.
            if (!imageDir.exists()) {
                imageDir.mkdir();
            }
        } catch (Exception e) {
            Timber.e("Image folder does no exists, error: %s", e.getMessage());
        }
    }

    /**
     * Only a BitmapDrawable yields its backing bitmap; any other drawable type gives null, which
     * storeImage treats the same as having no drawable.
     */
    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        }
        return bitmap;
    }

    /**
     * Joins the files directory, the images folder and the given name, so "abc.jpeg" becomes
     * <filesDir>/images/abc.jpeg; the name is used exactly as given.
     */
    public static String getAbsolutePath(String imageFilename) {
        return RenvoriaApplication.getAppContext().getFilesDir().getPath() + "/" + FOLDERNAME + "/" + imageFilename;
    }

    /**
     * Only 90, 180 and 270 degree EXIF rotations are recognised; every other value, including
     * flips, and any read error give 0.
     */
    private static int getOrientation(String imagePath) {
        try {
            ExifInterface ef = new ExifInterface(imagePath);
            int orientation = ef.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch(orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // ignore
        }
        return 0;
    }

    /**
     * Takes the text after the last slash, so "image/jpeg" maps to JPEG, while "image/jpg",
     * "image/webp" or "image/" give null and the source counts as unsupported.
     */
    private static ImageFormat getFormatFromMimeType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty() || !mimeType.contains("/")) {
            return null;
        }
        int idx = mimeType.lastIndexOf('/');
        if (idx >= 0 && (idx < mimeType.length() - 1)) {
            return ImageFormat.toEnum(mimeType.substring(idx + 1));
        }
        return null;
    }

    public static String getFileUri(String internalPath) {
        return "file://" + getAbsolutePath(internalPath);
    }

    /**
     * Uses the text after the last dot as the subtype and needs at least two characters there:
     * "a.png" gives "image/png", while "a.j" or a name without a dot gives null. A null path
     * throws NullPointerException.
     */
    public static String getMimeType(String internalPath) {
        String mimeType = null;
        int idx = internalPath.lastIndexOf('.');
        if (idx >= 0 && (idx < internalPath.length() - 2)) {
            mimeType = "image/" + internalPath.substring(idx + 1);
        }
        return mimeType;
    }

    /**
     * Reads only the bounds first, then sets the sample size to longest side / 3264 + 1: 3263
     * gives 1, 3264 gives 2 and 7000 gives 3. If the bounds cannot be read, BitmapFactory reports
     * -1 sizes, the division gives 0 and the sample size is 1.
     */
    private static BitmapFactory.Options getDecodeOptions(String filename) {
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inJustDecodeBounds = false;
        int dimension = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
        options.inSampleSize = dimension / MAX_DIMENSION + 1;
        return options;
    }

    /**
     * A null name is ignored, as is delete's false return for a missing file; only a
     * SecurityException is logged.
     */
    public static void deleteImage(String fileName) {
        if (fileName == null) {
            return;
        }
        try {
            File file = new File(getAbsolutePath(fileName));
            file.delete();
        } catch (SecurityException e) {
            Timber.e("SecurityException occurred when removing the file: %s", e.getMessage());
        }
    }

    /**
     * Posts the dialog to a Handler bound to the calling thread, so that thread must have a
     * Looper; nothing is shown if no activity is current when the task runs.
     */
    private static void showError(final String message) {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = RenvoriaApplication.Companion.getCurrentActivity();
                if (activity == null) {
                    return;
                }

                final RenvoriaDialog dialog = new RenvoriaDialog(activity);
                Context context = RenvoriaApplication.getAppContext();
                dialog.init(context.getString(R.string.store_image_failed_title), message, RenvoriaDialog.DialogType.STORE_IMAGE_ERROR);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();
                    }
                };
                dialog.addButton(context.getString(R.string.ok), R.color.colorTextLight, R.color.blue2, clickListener);
                dialog.present(false);
            }
        },0);
    }

    /**
     * Returns only the stored file name, or null on any failure.
     */
    public static String storeImageAndGetFileName(Uri imageUri, String oldFileName, Drawable drawable) {
        StoredImage storedImage = storeImage(imageUri, oldFileName, drawable);
        return storedImage != null ? storedImage.path : null;
    }

    /**
     * Returns null after showing an error for a null URI, an unsupported format, a GIF over 5 MiB,
     * an oversized source that cannot be decoded or stored, or any file error.
     */
    public static StoredImage storeImage(Uri imageUri, String oldFilePath, Drawable drawable) {
        Context context = RenvoriaApplication.getAppContext();

        if (imageUri == null) {
            showError(context.getString(R.string.default_error_message));
            return null;
        }
        // The format comes from the resolver's MIME type, not from the file name or the content.
        String sourceMimeType = context.getContentResolver().getType(imageUri);
        ImageFormat sourceFormat = getFormatFromMimeType(sourceMimeType);
        Bitmap drawableBitmap = getBitmap(drawable);

        boolean oversizedBitmap = false;
        // A supplied bitmap is re-encoded directly, without rotation, when the MIME type is
        // unknown or either side exceeds 3264; for example, a 4000x3000 drawable is stored as a
        // 3264x2448 JPEG.
        if (drawableBitmap != null && (sourceFormat == null ||
                drawableBitmap.getWidth() > MAX_DIMENSION || drawableBitmap.getHeight() > MAX_DIMENSION)) {
            return storeScaledBitmap(oldFilePath, drawableBitmap, 0);
        }

        if (sourceFormat == null) {
            showError(context.getString(R.string.store_image_unsupported_format));
            return null;
        }


        String imageFileName = createFileName(sourceFormat, oldFilePath);
        String newInternalFilepath = FOLDERNAME + "/" + imageFileName;
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        StoredImage storedImage = null;

        String errorMessage = null;
        try {
            // The channel copy needs a FileInputStream; any other stream type raises a
            // ClassCastException, which the catch turns into an error dialog.
            fis = (FileInputStream)context.getContentResolver().openInputStream(imageUri);
            sourceChannel = fis.getChannel();

            // Over 5 MiB the bytes are never copied. GIFs are rejected, sources with a bitmap are
            // re-encoded from it here, and the rest are flagged to be decoded from the URI with
            // sampling further down.
            if (sourceChannel.size() > MAX_FILESIZE_BYTES) {
                if (sourceFormat == ImageFormat.GIF) {
                    throw new RuntimeException(context.getString(R.string.image_too_large_message));
                }
                if (drawableBitmap == null) {
                    oversizedBitmap = true;
                } else {
                    // This stores a .jpeg file and replaces imageFileName, so the checks further
                    // down run on the re-encoded file.
                    storedImage = storeScaledBitmap(imageFileName, drawableBitmap, 0);
                    if (storedImage != null) {
                        imageFileName = storedImage.path;
                    } else {
                        return null;
                    }
                }
                sourceChannel.close();
            } else {
                // copy file not oversized
                File imageDir = new File(context.getFilesDir(), FOLDERNAME);
                if (!imageDir.exists()) {
                    imageDir.mkdir();
                }
                File newInternalFile = new File(context.getFilesDir(), newInternalFilepath);
                newInternalFile.createNewFile();
                fos = new FileOutputStream(newInternalFile);
                destinationChannel = fos.getChannel();
                destinationChannel.truncate(0);  // Start writing at beginning of file
                sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
                sourceChannel.close();
                destinationChannel.close();
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
            Timber.e("Failed to store the image in the file system, errorMessage: %s", errorMessage);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        if (errorMessage != null) {
            showError(errorMessage);
            return null;
        }


        // rotate and rescale image if necessary
        String absFileName = getAbsolutePath(imageFileName);
        // When the copy was skipped, this reads a file that may not exist yet; orientation then
        // comes out as 0 and the bounds are read from the URI instead.
        BitmapFactory.Options opt = getDecodeOptions(absFileName);
        // For an uncopied oversized source, the sample size is recomputed from the URI's bounds
        // with the same formula; for example, 9000 pixels gives 9000 / 3264 + 1 = 3.
        if (oversizedBitmap) {
            opt.inJustDecodeBounds = true;
            decodeUri(context.getContentResolver(), imageUri, opt);
            opt.inJustDecodeBounds = false;
            int dimension = Math.max(opt.outWidth, opt.outHeight);
            opt.inSampleSize = dimension / MAX_DIMENSION + 1;
        }
        int outOrientation = getOrientation(absFileName);


        // Decoding and re-encoding happen only for a rotation, an uncopied source or a side over
        // 3264; a small, upright copy is returned as it was copied.
        if (outOrientation != 0 || oversizedBitmap || opt.outWidth > MAX_DIMENSION || opt.outHeight > MAX_DIMENSION) {
            Bitmap bitmap;
            if (oversizedBitmap) {
                bitmap = decodeUri(context.getContentResolver(), imageUri, opt);
            } else {
                bitmap = decodeFile(absFileName, opt);
            }

            if (bitmap != null) {
                // If this re-encode fails outside the oversized-URI case, storedImage becomes null
                // and the result falls back to the file already stored.
                storedImage = storeScaledBitmap(imageFileName, bitmap, outOrientation);
            } else if (oversizedBitmap) {
                showError(context.getString(R.string.default_error_message));
            }
        }
        if (oversizedBitmap && storedImage == null) {
            return null;
        }
        // The fallback width and height are the bounds read before sampling, which is the stored
        // file's actual pixel size.
        return storedImage == null ? new StoredImage(imageFileName, opt.outWidth, opt.outHeight) : storedImage;
    }
}
