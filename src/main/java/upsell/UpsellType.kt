package upsell

/**
 * What a content upsell card offers access to.
 */
enum class UpsellType {
    ACCESS_PASS,
    CHANNEL,
    COURSE,
    COURSE_SEARCH,
    KAHOOTS,
    PREMIUM_PARTNERS,
    RELATED_CATEGORIES,
    VERIFIED_EDUCATORS,
}
