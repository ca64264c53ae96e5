/*
 * Read-aloud layout styles, where only NANO_STUDY sets autoTransition to true.
 */
package no.ixbevan.renvoria.android.readaloud

enum class ReadAloudStyle(val autoTransition: Boolean = false) {
    DEFAULT,
    NANO_STUDY(autoTransition = true)
}
