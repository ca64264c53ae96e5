package no.ixbevan.renvoria.android.ui.customviews

/** The direction a ProgressView fills in, in the order of the orientation attribute's values. */
enum class Orientation {
    HORIZONTAL,
    VERTICAL,
}
