package no.ixbevan.renvoria.android.courses.model;

public interface HasReadTime {
    /**
     * May return null when no read time is known.
     */
    Integer getReadTime();
}
