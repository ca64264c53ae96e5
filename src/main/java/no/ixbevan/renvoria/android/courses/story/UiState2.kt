/*
 * Immutable snapshot of the story screen's complete button and title.
 */
package no.ixbevan.renvoria.android.courses.story

data class UiState(
    val completeButtonVisible: Boolean,
    val completeButtonEnabled: Boolean,
    val storyTitle: String,
)
