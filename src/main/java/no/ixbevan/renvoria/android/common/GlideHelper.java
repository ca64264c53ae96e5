/*
 * Loads images into ImageViews through Glide. It picks the cache policy, size override,
 * transformations and placeholder drawable from a small integer placeholder id. loadImage,
 * loadImageWithListener, loadImageAnimated and loadImageWithOptions all funnel into
 * loadImageInternal, while loadRoundedImage and loadImageFull build simpler centerCrop requests
 * themselves. Placeholder ids are decoded by getPlaceholderDrawable: -1 means none, -7 keeps the
 * current image, a few negatives pick fixed drawables, and other ids may be tinted with one of
 * seven colors chosen from the id. Preloading runs on an AsyncTask that only downloads into
 * Glide's cache. A small-screen flag is computed once and shared statically.
 */
package no.ixbevan.renvoria.android.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import app.crashreporting.CrashReporter;
import app.renvoria.options.LobbyFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renvoria.kids.R;

import app.api.ContextUtilsKtKt;

import imaging.BorderTransformation;

import java.util.Set;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public abstract class GlideHelper {

    /**
     * Null until isSmallScreen first runs, then holds that answer for the life of the process,
     * since nothing here resets it.
     */
    static Boolean smallScreenCache = null;

    /**
     * Maps a placeholder id onto one of seven colors by its absolute value mod 7, e.g. 12 -> 5 ->
     * blue1 and -9 -> 2 -> red1; id 0 gets gray3.
     */
    private static int getPlaceholderColorRes(int placeholderId) {
        if (placeholderId == 0) {
            return R.color.gray3;
        }

        // Math.abs(Integer.MIN_VALUE) stays negative, so that one id gives remainder -2 and falls
        // to the gray3 default.
        int index = Math.abs(placeholderId);
        index = index % 7;

        switch (index) {
            case 0:
                return R.color.yellow1;
            case 1:
                return R.color.orange1;
            case 2:
                return R.color.red1;
            case 3:
                return R.color.green1;
            case 4:
                return R.color.teal1;
            case 5:
                return R.color.blue1;
            case 6:
                return R.color.purple1;
            default:
                return R.color.gray3;
        }
    }

    /**
     * Turns a placeholder id into a drawable: -1 gives null (no placeholder), and every id other
     * than -1 and -7 loads the resource chosen by getPlaceholderResId.
     */
    public static Drawable getPlaceholderDrawable(ImageView imageView, int placeholderId) {
        if (placeholderId == -1) {
            return null;
        }

        // -7 keeps whatever the view currently shows
        if (placeholderId == -7) {
            return imageView.getDrawable();
        }

        Drawable rawDrawable = ResourcesCompat.getDrawable(imageView.getResources(), getPlaceholderResId(placeholderId), null);

        // Only layered drawables are tinted, and ids 0, -2, -3, -4 and -5 keep their own colors;
        // e.g. -9 resolves to ic_timer and, if that is a LayerDrawable, its placeholderBackground
        // layer turns red1.
        if (rawDrawable instanceof LayerDrawable && placeholderId != 0 && placeholderId != -2 && placeholderId != -3 && placeholderId != -4 && placeholderId != -5) {
            // mutate() gives this layer its own state, so the new color is not shared with other
            // drawables loaded from the same resource.
            Drawable shape = ((LayerDrawable) rawDrawable).findDrawableByLayerId(R.id.placeholderBackground).mutate();
            setDrawableColor(shape, imageView.getResources().getColor(getPlaceholderColorRes(placeholderId)));
        }
        return rawDrawable;
    }

    /**
     * Ids without a case here, such as 0, -3 and all positive ids, get the generic image
     * placeholder; -6 maps to a color resource rather than a drawable.
     */
    private static int getPlaceholderResId(int placeholderId) {
        switch (placeholderId) {
            case -6: return R.color.grayPlaceholderColor;
            case -2: return R.drawable.renvoria_question_placeholder;
            case -5: return R.drawable.renvoria_shield_placeholder;
            case -4: return R.drawable.ic_avatar_placeholder;
            case -8: return R.drawable.ic_megaphone;
            case -9: return R.drawable.ic_timer;
        }
        return R.drawable.renvoria_image_placeholder;
    }

    public static String getResourceUri(int resId) {
        Resources resources = RenvoriaApplication.getAppContext().getResources();
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(resId))
                .appendPath(resources.getResourceTypeName(resId))
                .appendPath(resources.getResourceEntryName(resId))
                .build().toString();
    }

    /**
     * Animated, no size override, and placeholder -1, so no placeholder drawable is used.
     */
    public static void loadImage(String mediaUrl, ImageView imageView) {
        loadImageWithOptions(mediaUrl, imageView, true, false, false, -1, null);
    }

    public static void loadImageWithListener(String mediaUrl, ImageView imageView, RequestListener listener) {
        loadImageWithOptions(mediaUrl, imageView, true, false, false, -1, listener);
    }

    public static void loadImageAnimated(String mediaUrl, ImageView imageView, boolean animated, int placeholderId) {
        loadImageWithOptions(mediaUrl, imageView, animated, false, false, placeholderId, null);
    }

    /**
     * Passes zero for aspect ratio, corner radius, border and focal point, which loadImageInternal
     * reads as no transformation.
     */
    public static void loadImageWithOptions(String mediaUrl, ImageView imageView, boolean animated,
                                            boolean preserveOriginalSize, boolean onlyFitScreen,
                                            int placeholderId, RequestListener listener) {
        loadImageInternal(
                mediaUrl, imageView, animated, preserveOriginalSize, onlyFitScreen,
                placeholderId, false, 0f, 0, 0,
                false, listener, 0f, 0f
        );
    }

    /**
     * Builds one Glide request step by step: size override, placeholder, cache rules for local
     * sources, optional border, aspect-ratio, corner and focal-point transformations, default
     * placeholder, optional wrapping listener and cross-fade, then loads into the view.
     */
    public static void loadImageInternal(String mediaUrl, ImageView imageView, boolean animated,
                                         boolean preserveOriginalSize, boolean onlyFitScreen,
                                         int placeholderId, boolean preloadInMemoryForReuse,
                                         float aspectRatio, int cornerRadius, int borderWidth,
                                         boolean disableAnimation, RequestListener listener,
                                         Float focalPointX, Float focalPointY) {
        // Glide.with throws for a destroyed Activity, so the call is dropped early.
        if (ContextUtilsKtKt.isContextDestroyed(imageView.getContext())) {
            return;
        }

        if (mediaUrl == null || mediaUrl.isEmpty()) {
            // Clearing cancels any request still bound to the view, so a late result cannot
            // overwrite the placeholder set next.
            Glide.with(imageView.getContext()).clear(imageView);
            setPlaceholderImage(imageView, placeholderId);
            return;
        }

        // Small screens get the thumbnail variant instead of the optimized one
        if (isSmallScreen(imageView.getContext()) && mediaUrl.endsWith("_opt")) {
            mediaUrl = mediaUrl.replace("_opt", "_thumb");
        }

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // preserveOriginalSize wins over onlyFitScreen when both are set.
        if (preserveOriginalSize) {
            requestOptions = requestOptions.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } else if (onlyFitScreen) {
            int gridSpan = LobbyFragment.getGridSpan(imageView.getContext());
            // Height is two-thirds of the grid span, truncated: a span of 300 gives 300 x 200.
            requestOptions = requestOptions.override(gridSpan, (int)(gridSpan * 0.66667f));

        }

        // Ids 0 and -1 add no placeholder here; -1 has none at all, while 0 still gets the
        // untinted generic one from the default options below.
        if (placeholderId != 0 && placeholderId != -1) {
            requestOptions = requestOptions.placeholder(getPlaceholderDrawable(imageView, placeholderId));
        }

        // Local files and app resources are cached only as source data and kept out of the memory
        // cache, so each load decodes again from the local data.
        if (mediaUrl.startsWith("file") || mediaUrl.startsWith("android.resource")) {
            requestOptions = requestOptions
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true);
        }

        if (borderWidth > 0) {
            requestOptions = requestOptions.transform(new BorderTransformation(imageView.getResources(), borderWidth, !preserveOriginalSize));
        }

        // An aspectRatio of 0 means no crop; any other value is passed on as is.
        if (aspectRatio != 0) {
            requestOptions = requestOptions.transform(new AspectRatioCropTransformation(aspectRatio));
        }

        if (cornerRadius != 0) {
            requestOptions = requestOptions.transform(new RoundedCorners(cornerRadius));
        }

        if (disableAnimation) {
            requestOptions = requestOptions.dontAnimate();
        }

        // A focal point of (0, 0) means no custom crop.
        if (focalPointX != 0f || focalPointY != 0f) {
            requestOptions = requestOptions.transform(new CustomCropTransformation(focalPointX, focalPointY));
        }

        // This second lookup also covers id 0, which the placeholder option above skipped; for -1
        // it is null.
        Drawable placeholder = getPlaceholderDrawable(imageView, placeholderId);
        RequestBuilder<Drawable> requestBuilder = Glide
                .with(imageView.getContext())
                .applyDefaultRequestOptions(RequestOptions.placeholderOf(placeholder))
                .load(mediaUrl)
                .apply(requestOptions);
        RequestListener<Drawable> requestListener;
        // Without a real placeholder the caller's listener, possibly null, is used unwrapped.
        if (placeholderId == 0 || placeholderId == -1) {
            requestListener = listener;
        } else {
            requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    // With no caller listener, returning true marks the failure as handled, so
                    // Glide does not replace what the view shows and the placeholder stays.
                    if (listener != null) {
                        return listener.onLoadFailed(e, model, target, isFirstResource);
                    }

                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                               Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    if (listener != null) {
                        // A caller that returns true has taken over the result, so nothing else is
                        // done.
                        if (listener.onResourceReady(resource, model, target, dataSource, isFirstResource)) {
                            return true;
                        }
                    }

                    // The drawable is set directly and false is returned so Glide also delivers it
                    // to the view, running any cross-fade; a null resource gets a gray3 color
                    // instead.
                    if (resource instanceof Drawable) {
                        imageView.setImageDrawable(resource);
                    } else {
                        imageView.setImageDrawable(new ColorDrawable(imageView.getResources().getColor(R.color.gray3)));
                    }
                    return false;
                }
            };
        }

        // The cross-fade is added only when animated is true.
        if (animated) {
            requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        }

        if (requestListener != null) {
            requestBuilder = requestBuilder.listener(requestListener);
        }

        try {
            // preload() reuses the same builder to load the image into Glide's caches after into()
            // has started; an OutOfMemoryError from either is reported, not rethrown.
            requestBuilder.into(imageView);
            if (preloadInMemoryForReuse) {
                requestBuilder.preload();
            }
        } catch (OutOfMemoryError e) {
            CrashReporter.captureException(e);
        }
    }

    public static void loadRoundedImage(String mediaUrl, ImageView imageView, int cornerRadius) {

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .transform(new RoundedCorners(cornerRadius));

        Drawable placeholder = getPlaceholderDrawable(imageView, getPlaceholderResId(-1));

        // When a placeholder exists it is shown at once and reused as the error drawable, so a
        // failed load leaves it in place.
        if (placeholder != null) {
            options = options.placeholder(placeholder);
            imageView.setImageDrawable(placeholder);
            options = options.error(placeholder);
        }

        Glide
                .with(imageView.getContext())
                .load(mediaUrl)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageDefault(String mediaUrl, ImageView imageView) {
        // Placeholder -1 resolves to null, so this load sets no placeholder or error drawable.
        loadImageWithPlaceholder(mediaUrl, imageView, -1);
    }

    public static void loadImageWithPlaceholder(String mediaUrl, ImageView imageView, int placeholderId) {
        loadImageFull(mediaUrl, imageView, placeholderId, true, null);
    }

    /**
     * addPlaceholder only controls the loading placeholder and showing it at once; the resolved
     * drawable is used as the error image either way.
     */
    public static void loadImageFull(String mediaUrl, ImageView imageView, int placeholderId, boolean addPlaceholder, RequestListener listener) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop();

        Drawable placeholder = getPlaceholderDrawable(imageView, placeholderId);

        if (placeholder != null) {
            if (addPlaceholder) {
                options = options.placeholder(placeholder);
                imageView.setImageDrawable(placeholder);
            }
            options = options.error(placeholder);
        }

        // Avatar placeholders are shown as circles
        if (placeholderId == -4) {
            options = options.circleCrop();
        }

        Glide
                .with(imageView.getContext())
                .load(mediaUrl)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }

    public static void preloadImages(Set<String> images) {
        preloadImagesWithMode(images, false);
    }

    public static void preloadImagesWithMode(Set<String> images, boolean fullSize) {
        // Null or empty sets start no task; otherwise the whole set goes to a background
        // AsyncTask.
        if (images == null || images.size() == 0) {
            return;
        }

        new PreloadImagesTask().execute(new PreloadRequest(images, fullSize));
    }

    /**
     * Recolors shape, gradient and plain color drawables in place; any other type is left
     * unchanged.
     */
    public static void setDrawableColor(Drawable drawable, int color) {
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        }
    }

    /**
     * The quizId argument is used as a placeholder id; an OutOfMemoryError while building it is
     * reported as a message and the view keeps its old image.
     */
    public static void setPlaceholderImage(ImageView imageView, int quizId) {
        try {
            imageView.setImageDrawable(getPlaceholderDrawable(imageView, quizId));
        } catch (OutOfMemoryError e) {
            CrashReporter.captureMessage("OutOfMemoryError at GlideHelper.setPlaceholderImage()");
        }

    }

    /**
     * Small means the shorter side is at most 360 physical pixels and isArcDevice() is false; e.g.
     * 720 x 1280 gives 720, not small. The first caller's context decides the cached answer.
     */
    private static boolean isSmallScreen(Context context) {
        if (smallScreenCache == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int smallestWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
            smallScreenCache = (!RenvoriaApplication.isArcDevice() && smallestWidth <= 360);
        }

        return smallScreenCache;
    }

    private static class PreloadImagesTask extends AsyncTask<PreloadRequest, Integer, Integer> {

        /**
         * Only the first request is used; downloadOnly fetches each path into Glide's cache
         * without decoding it for a view.
         */
        protected Integer doInBackground(PreloadRequest... lists) {
            if (lists.length == 0) {
                return 0;
            }

            PreloadRequest preload = lists[0];

            for (String path : preload.images) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                if (preload.fullSize) {
                    // The original-size override applies only to full-size preloads.
                    options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }
                Glide
                        .with(RenvoriaApplication.getAppContext())
                        .downloadOnly()
                        .skipMemoryCache(!preload.fullSize)
                        .apply(options)
                        .load(path)
                        .preload();
                // Cancellation is checked after each path is queued, so the current path is still
                // started.
                if (isCancelled()) {
                    break;
                }
            }
            // The result is always 0 and is passed to the empty onPreloadFinished hook on the main
            // thread.
            return 0;
        }

        protected void onPreloadProgress(Integer... progress) {}

        protected void onPreloadFinished(Integer result) {
        }

        @Override
        protected void onPostExecute(Integer result) {
            onPreloadFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            onPreloadProgress(progress);
        }
    }

    /**
     * Carries the image set by reference, together with the size mode, into the background task.
     */
    private static class PreloadRequest {
        Set<String> images;
        boolean fullSize;

        public PreloadRequest(Set<String> images, boolean fullSize) {
            this.images = images;
            this.fullSize = fullSize;
        }
    }
}
