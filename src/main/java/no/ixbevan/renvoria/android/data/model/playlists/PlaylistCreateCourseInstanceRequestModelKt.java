/*
 * Holds a single private long constant, MAX_END_TIME, equal to 185.
 */
package no.ixbevan.renvoria.android.data.model.playlists;

public final class PlaylistCreateCourseInstanceRequestModelKt {
    private static final long MAX_END_TIME = 185L;
}
