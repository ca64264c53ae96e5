package app.navigation2

/**
 * The upsell text of the read-aloud screen; text is a string resource id, 0 when the product gives none.
 */
data class UpsellStringState(
    val text: Int
) : ReadAloudAction()
