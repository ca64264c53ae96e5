package sectionlist2

/**
 * What a tap on a content card asks for; a tap on the card body reports VIEW.
 */
enum class ContentCardAction {
    VIEW,
}
