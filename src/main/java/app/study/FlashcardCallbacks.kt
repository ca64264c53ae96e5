package app.study

/**
 * Callbacks of a flashcard view; FlashcardView.setCallbacks takes one and names no member of it.
 */
interface FlashcardCallbacks
