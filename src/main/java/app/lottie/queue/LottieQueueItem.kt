/*
 * One animation request: view, asset or URL, play flag, optional frame markers.
 */
package app.lottie.queue

import com.airbnb.lottie.LottieAnimationView

data class LottieQueueItem(var view: LottieAnimationView,  var value: String,  var play: Boolean, var startMarker: String? = null, var endMarker: String? = null)
