package util

import android.net.Uri

/**
 * A custom-scheme link (renvoria://kids/playlist/..) in the form of a web link's path, its host as the
 * first path segment, as KidsDeepLinks reads links. Web links come back unchanged.
 */
fun Uri.normalizeDeepLink(): Uri =
    if (scheme == "http" || scheme == "https" || host == null) this
    else buildUpon().authority(null).path("/$host$path").build()
