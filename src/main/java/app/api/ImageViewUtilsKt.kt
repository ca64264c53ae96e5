/*
 * Extension functions that load images into ImageViews through Glide, plus a size helper and a
 * suspend loader. Most view loaders turn their flags into RequestOptions or into a placeholder
 * flag for GlideHelper.loadImageInternal, and report results through optional lambdas wrapped in
 * RequestListener objects. loadImageWithPalette stores its CustomTarget in the view's
 * R.id.palette_target tag so the next call can clear it first. loadBitmap turns a Glide submit()
 * request into a coroutine result and clears the request afterwards.
 */
package app.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import app.android.dpToPxRounded
import app.android.isNotBlank
import app.android.unboxOrZero
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.DataSource
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import no.ixbevan.renvoria.android.common.AspectRatioCropTransformation
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import image.ProcessedBitmap
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.renvoria.kids.R
import timber.log.Timber

/**
 * Returns the drawable's on-screen size when scaled uniformly to fit the view, using the smaller
 * scale factor. Example: a 200×100 drawable in a 300×300 view gives factors 3 and 1.5, so width
 * limits and the result is 300×150.
 */
fun ImageView.getFittedSize(): Size {
	val w = drawable?.intrinsicWidth.unboxOrZero()
	val h = drawable?.intrinsicHeight.unboxOrZero()

	// A zero dimension returns 0×0 before it can be used as a divisor.
	if (w == 0 || h == 0) return Size(0, 0)

	return if (height.toFloat() / h <= width.toFloat() / w) {
		Size(height * w / h, height)
	} else {
		Size(width, width * h / w)
	}
}

/**
 * Shows the placeholder resource first, then, if url passes isNotBlank, starts a fit-center
 * request on top of it.
 */
fun ImageView.loadImage(url: String?, placeholderResId: Int = 0) {
	loadImageResource(placeholderResId)
	if (url.isNotBlank()) loadImageWithListener(url, hasPlaceholder = true, isFitCenter = true)
}

fun ImageView.loadImageResource(resId: Int?) {
	// A null, zero or negative id loads nothing. Otherwise the resource loads without disk caching
	// at original size, because Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL.
	if (resId != null && resId > 0) {
		if (isContextDestroyed(context)) return
		val imageViewOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
			.override(Int.MIN_VALUE, Int.MIN_VALUE)
		Glide.with(context).load(resId).apply(imageViewOptions).into(this)
	}
}

fun ImageView.loadImageMetadata(metadata: ImageMetadata?, placeholderResId: Int) {
	loadImage(metadata?.image, placeholderResId)
}

fun ImageView.loadImageWithListener(
	url: String?,
	hasPlaceholder: Boolean = false,
	animated: Boolean = false,
	isCircle: Boolean = false,
	isRounded: Boolean = false,
	isCenterCrop: Boolean = false,
	isFitCenter: Boolean = false,
	imageNotChanged: Boolean = false,
	cornerRadius: Float = 0f,
	overrideWidth: Int = 0,
	overrideHeight: Int = 0,
	ignoreCache: Boolean = false,
	imageLoadSuccess: (() -> Unit)? = null,
	imageLoadError: (() -> Unit)? = null,
	widthMultiplier: Float = 0.0f,
	heightMultiplier: Float = 0.0f
) {
	// placeholder flag for the requested image shape
	val imageViewPlaceholder = when {
		// The branches are checked in order, so hasPlaceholder = false wins over every shape flag
		// and isCircle wins over the rest. The numbers are only passed on to GlideHelper.
		hasPlaceholder.not() -> -1
		isCircle -> -4
		isRounded -> -5
		isCenterCrop -> 0
		isFitCenter -> -7
		else -> -3
	}
	GlideHelper.loadImageInternal(
		url,
		this,
		animated,
		imageNotChanged,
		false,
		imageViewPlaceholder,
		false,
		cornerRadius,
		overrideWidth,
		overrideHeight,
		ignoreCache,
		object : RequestListener<Any> {
			// Both callbacks return false, so Glide still delivers the result or error to the view
			// after the caller's lambda runs.
			override fun onResourceReady(
				resource: Any,
				model: Any,
				target: Target<Any>?,
				dataSource: DataSource,
				isFirstResource: Boolean
			): Boolean {
				imageLoadSuccess?.invoke()
				return false
			}

			override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
				imageLoadError?.invoke()
				return false
			}
		},
		widthMultiplier,
		heightMultiplier
	)
}

fun ImageView.loadImageWithPalette(url: String?, placeholderResId: Int, paletteCallback: (Palette?) -> Unit) {
	// Any pending request on this view, and the palette target of an earlier call, is cleared so a
	// late earlier result cannot overwrite the new placeholder.
	Glide.with(context).clear(this)
	(getTag(R.id.palette_target) as? Target<*>)?.let { Glide.with(context).clear(it) }
	setImageResource(placeholderResId)
	if (url.isNotBlank()) {
		// A view that has not been laid out yet reports 0. That is replaced by Int.MIN_VALUE so
		// the target requests the original size, not a zero size.
		val w = if (width == 0) Int.MIN_VALUE else width
		val h = if (height == 0) Int.MIN_VALUE else height
		Glide.with(context).`as`(ProcessedBitmap::class.java)
			.load(url)
			.into(object : CustomTarget<ProcessedBitmap>(w, h) {
				// Set by the first result so that onLoadCleared does not send a second, null
				// palette after an image or failure was already reported.
				private var delivered = false

				override fun onResourceReady(resource: ProcessedBitmap, transition: Transition<in ProcessedBitmap>?) {
					delivered = true
					// The decoded bitmap is shown through a separate Glide request into the view,
					// and the palette is generated synchronously from the same bitmap.
					Glide.with(context).load(resource.bitmap).into(this@loadImageWithPalette)
					paletteCallback.invoke(Palette.from(resource.bitmap).generate())
				}

				override fun onLoadFailed(error: Drawable?) {
					delivered = true
					setImageResource(placeholderResId)
					paletteCallback.invoke(null)
				}

				// Runs when the target is cleared, for example by the next call through the tag.
				// The view falls back to the placeholder, and a callback still waiting gets null.
				override fun onLoadCleared(placeholder: Drawable?) {
					setImageResource(placeholderResId)
					if (!delivered) paletteCallback.invoke(null)
					delivered = true
				}
			}).also { setTag(R.id.palette_target, it) }
	} else paletteCallback.invoke(null)
}

fun ImageView.resetImage() {
	// Sends an empty url with the circle placeholder flag; resetImageNoAnimation does the same
	// without a shape flag.
	loadImageWithListener("", hasPlaceholder = true, isCircle = true)
}

fun ImageView.resetImageNoAnimation() {
	loadImageWithListener("", hasPlaceholder = true)
}

fun ImageView.loadTransformedImage(
	context: Context?,
	url: String?,
	placeholderRes: Int?,
	topRoundedCorners: Float = 0f,
	bottomRoundedCorners: Float = 0f,
	crop: Boolean = false,
	circle: Boolean = false,
	onErrorCallback: () -> Unit = {},
	onReadyCallback: (Bitmap?) -> Unit = {}
) {

	// A null url or context returns without calling either callback. The passed context, not the
	// view's own, owns the request.
	if (url == null || context == null) return

	val placeholderImageFlag = RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(
		AspectRatioCropTransformation(if (crop) 0.66f else 0f)
	)

	// Circle mode ignores both radii. Otherwise the image is center-cropped, and both top corners
	// get topRoundedCorners while both bottom corners get bottomRoundedCorners.
	val transformation: RequestOptions = if (circle) {
		RequestOptions.circleCropTransform().circleCrop()
	} else {
		RequestOptions.bitmapTransform(
			com.bumptech.glide.load.MultiTransformation(
				CenterCrop(),
				GranularRoundedCorners(
					topRoundedCorners,
					topRoundedCorners,
					bottomRoundedCorners,
					bottomRoundedCorners
				)
			)
		)
	}
	Glide.with(context).asBitmap()
		.load(url)
		.error(placeholderRes)
		.apply(placeholderImageFlag)
		.apply(transformation)
		.listener(object : RequestListener<Bitmap> {
			override fun onResourceReady(
				resource: Bitmap,
				model: Any,
				target: Target<Bitmap>?,
				dataSource: DataSource,
				isFirstResource: Boolean
			): Boolean {
				return handleBitmap(resource, model, target, dataSource, isFirstResource)
			}

			fun handleBitmap(
				resource: Bitmap?,
				model: Any?,
				target: Target<Bitmap>?,
				dataSource: DataSource?,
				isFirstResource: Boolean
			): Boolean {
				// onReadyCallback sees the bitmap before the view does. Returning false lets the
				// target set it again.
				onReadyCallback.invoke(resource)
				setImageBitmap(resource)
				return false
			}

			override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
				Timber.e("Failed to load the image, error: ${e?.message}")
				// Returning false lets the target's onLoadFailed run as well.
				return false
			}
		})
		.into(object : CustomTarget<Bitmap>() {
			override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
				setImageBitmap(resource)
			}

			override fun onLoadCleared(placeholder: Drawable?) {}
			// Runs after the listener logs the error and returns false. onLoadCleared does
			// nothing, so a cleared request leaves the last bitmap showing.
			override fun onLoadFailed(error: Drawable?) {
				onErrorCallback.invoke()
			}
		})
}

suspend fun loadBitmap(
	context: Context,
	url: String?,
	topRoundedCorners: Float = 0f,
	bottomRoundedCorners: Float = 0f,
	crop: Boolean = false,
	width: Int = 24.dpToPxRounded(),
	height: Int = 24.dpToPxRounded(),
): Bitmap? {
	var future: Target<Bitmap>? = null
	// Suspends until a listener callback resumes it. Each path resumes exactly once, since a
	// second resume would throw.
	val result = suspendCoroutine<Bitmap?> {
	val transformation = RequestOptions.bitmapTransform(
		com.bumptech.glide.load.MultiTransformation(
			CenterCrop(),
			GranularRoundedCorners(
				topRoundedCorners,
				topRoundedCorners,
				bottomRoundedCorners,
				bottomRoundedCorners
			)
		)
	)
	// submit() asks for a width×height bitmap, 24 dp square by default. The future is kept only so
	// it can be cleared afterwards.
	future = Glide.with(context).asBitmap()
		.load(url)
		.apply(transformation)
		.addListener(object : RequestListener<Bitmap> {
			override fun onResourceReady(
				resource: Bitmap,
				model: Any,
				target: Target<Bitmap>?,
				dataSource: DataSource,
				isFirstResource: Boolean
			): Boolean {
				return handleBitmap(resource, model, target, dataSource, isFirstResource)
			}

			fun handleBitmap(
				resource: Bitmap?,
				model: Any?,
				target: Target<Bitmap>?,
				dataSource: DataSource?,
				isFirstResource: Boolean
			): Boolean {
				// The copy keeps the result separate from the bitmap Glide releases when the
				// request is cleared below. A null config falls back to ARGB_8888.
				val bitmap = resource?.copy(resource.config ?: Bitmap.Config.ARGB_8888, resource.isMutable)

				// With crop, the copy is drawn through a circular RoundedBitmapDrawable into a new
				// width×height bitmap, so here crop means circular output.
				if (crop) {
					val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
					roundedBitmapDrawable.isCircular = true
					it.resume(roundedBitmapDrawable.toBitmap(width, height))
				} else {
					it.resume(bitmap)
				}
				return true
			}

			override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
				Timber.e("Failed to load the image asynchronously, error: ${e?.message}")
				// A failed load resolves to null instead of throwing.
				it.resume(null)
				return true
			}
		})
		.submit()
	}
	Glide.with(context).clear(future)
	return result
}
