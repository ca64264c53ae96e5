package no.ixbevan.renvoria.android.readaloud

/**
 * States of the game app bar's read-aloud button.
 */
enum class ReadAloudState {
    GONE,
    UNAVAILABLE,
    DISABLED,
    OFF_AUTO,
    OFF_MANUAL,
    LOADING,
    PLAYING,
    IDLE
}
