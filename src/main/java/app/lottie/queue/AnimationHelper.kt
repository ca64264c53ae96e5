/*
 * Queues Lottie animation requests and applies each one once its view has loaded the animation.
 * postItem hands an item to the main looper, enqueue offers it to pendingItems, and playNext moves
 * the head into activeItems and starts loading. Values starting with "http" load from a cached
 * download, fetched first when missing. Other values load as an asset name. A single listener
 * shared by all views receives each loaded composition, finds the matching active item, sets its
 * frame range, plays it if asked, then calls playNext.
 */
package app.lottie.queue

import android.os.Handler
import android.os.Looper
import android.view.View
import app.android.truncate
import app.api.setFrameRange
import app.crashreporting.CrashReporter
import app.download.AnimationDownloader
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

object AnimationHelper {
    private var pendingItems = LinkedBlockingQueue<LottieQueueItem>()
    /**
     * Items whose animation is loading; an item leaves this list when its composition arrives or
     * its download fails.
     */
    private var activeItems = mutableListOf<LottieQueueItem>()

    private fun onCompositionLoaded(composition: LottieComposition) {
        playForComposition(composition)
    }

    private val compositionListener = LottieOnCompositionLoadedListener { composition -> onCompositionLoaded(composition) }
    /**
     * Weak references let views be collected; containsView compares the referents, so each view
     * gets the shared listener at most once.
     */
    private val animatingViews = mutableSetOf<WeakReference<View>>()

    private fun containsView(view: View): Boolean {
        return animatingViews.any { it.get() == view }
    }

    private fun startItem(item: LottieQueueItem) {
        activeItems.add(item)
        loadAnimation(item)

        if (!containsView(item.view)) {
            animatingViews.add(WeakReference(item.view))
            item.view.addLottieOnCompositionLoadedListener(compositionListener)
        }
    }

    private fun playNext() {
        if (pendingItems.isNotEmpty()) {
            startItem(pendingItems.remove())
        }
    }

    private fun isUrl(value: String) = value.startsWith("http")

    private fun loadAnimation(item: LottieQueueItem) {
        if (isUrl(item.value)) {
            val cachedZip = AnimationDownloader.getCachedFile(item.value)
            // An empty cached file counts as missing; after a successful download loadAnimation
            // runs again and reads the cache.
            if (cachedZip == null || cachedZip.isEmpty()) {
                AnimationDownloader.download(item.value, true) { success ->
                    if (success) {
                        loadAnimation(item)
                    } else {
                        activeItems.remove(item)
                        playNext()
                    }
                }
            } else {
                // The cache key is the URL's hashCode as text.
                item.view.setAnimationFromJson(cachedZip, item.value.hashCode().toString())
            }
        } else {
            item.view.setAnimation(item.value)
        }
    }

    private fun onItemFinished(item: LottieQueueItem) {
        item.view.setFrameRange(item.startMarker, item.endMarker)
        if (item.play) {
            item.view.playAnimation()
        }
    }


    private fun playForComposition(composition: LottieComposition) {
        // Matches by composition equality and takes only the first active item showing it.
        val introQueueItem = activeItems.firstOrNull { item -> item.view.composition == composition }

        if (introQueueItem != null) {
            activeItems.remove(introQueueItem)
            onItemFinished(introQueueItem)
            playNext()
        } else {
            CrashReporter.captureMessageLowSample("Unplayed Lottie: " + composition.toString().truncate(2048))
        }
    }

    private fun enqueue(item: LottieQueueItem) {
        pendingItems.offer(item)
        playNext()
    }

    fun removeViewItems(view: LottieAnimationView) {
        // The composition listener stays registered on the view.
        pendingItems.removeAll { item -> item.view == view }
        activeItems.removeAll { item -> item.view == view }
    }

    fun playAnimation(view: LottieAnimationView, value: String, play: Boolean) {
        postItem(LottieQueueItem(view, value, play))
    }

    fun postItem(item: LottieQueueItem) {
        // items are queued on the main thread
        Handler(Looper.getMainLooper()).post { enqueue(item) }
    }
}
