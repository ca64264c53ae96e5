package featureflags

import no.ixbevan.renvoria.android.data.UserIconSettings

/**
 * The launchpad seasonality in force (sky and sea colours, animation, sound and launcher icon).
 * The app's config carries no seasonality, so none is in force and the value is null.
 */
object ImageLoader {
    fun getCurrentValue(): UserIconSettings? = null
}
