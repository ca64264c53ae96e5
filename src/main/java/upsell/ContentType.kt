package upsell

/**
 * The kind of content an upsell was shown from.
 */
enum class ContentType {
    CONTENT_PAGE,
    COURSE,
    RENVORIA,
}
