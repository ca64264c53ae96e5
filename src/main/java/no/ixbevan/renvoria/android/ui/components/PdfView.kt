/*
 * Reports whether a subsampled image has been scrolled to its bottom edge, calling onLastPage when
 * the visible source area reaches the full source height and onNotLastPage otherwise. The first
 * check runs in onReady, because the source size and visible area are only known from then on.
 * onReady also installs a state listener, so every later change of the view's center repeats the
 * check. When the view is detached, it releases its tiles, cancels its coroutine scope and tries
 * to delete tempFile, logging any exception.
 */
package no.ixbevan.renvoria.android.ui.components

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import timber.log.Timber

class PdfView(context: Context, attrs: AttributeSet?) : SubsamplingScaleImageView(context, attrs) {
    private var tempFile: File? = null

    private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.Main)
    private var minimumScale: Float = 8f
    private val visibleBounds = Rect()

    /**
     * Both callbacks start as no-ops and are called on every check, not just when the state
     * changes, so a handler may run many times in a row.
     */
    var onLastPage: () -> Unit = ::defaultLastPageAction
    var onNotLastPage: () -> Unit = ::defaultNotLastPageAction

    init {
        setMinimumTileDpi(120)
        setMinimumScaleType(4)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        recycle()
        scope.cancel()
        try {
            tempFile?.delete()
        } catch (e: Exception) {
            Timber.e("Error while trying to delete the file, e: ${e.message}")
        }
    }

    private fun dispatchPageCallback() {
        return if (isAtLastPage()) onLastPage() else onNotLastPage()
    }

    private fun isAtLastPage(): Boolean {
        // visibleFileRect writes the visible area in source coordinates into this reused field, so
        // no Rect is created per scroll event.
        visibleFileRect(visibleBounds)
        // Counts as the last page once the reported visible bottom reaches the source height.
        return visibleBounds.bottom >= sHeight
    }

    private fun defaultLastPageAction() {
    }

    private fun defaultNotLastPageAction() {
    }

    /**
     * Any earlier state listener is replaced here, so a listener set by a caller before the view
     * is ready is dropped.
     */
    override fun onReady() {
        super.onReady()
        dispatchPageCallback()
        setOnStateChangedListener(object : SubsamplingScaleImageView.DefaultOnStateChangedListener() {
            override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                dispatchPageCallback()
            }
        })
    }
}
