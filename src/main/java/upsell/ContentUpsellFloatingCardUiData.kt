/*
 * Pairs a card type and its styling with three optional payloads, one for each type.
 */
package upsell

data class ContentUpsellFloatingCardUiData(
    val type: UpsellType,
    val cardProperty: ContentUpsellFloatingCardPropertyData,
    val accessPassData: AccessPassContentUpsellFloatingCardUiData? = null,
    val channelData: ChannelContentUpsellFloatingCardUiData? = null,
    val courseCardData: ContentUpsellCourseCardUiData? = null,
) {

    /**
     * Only the payload that matches type is checked. Any other type returns false.
     */
    fun hasCardData() = when (type) {
        UpsellType.ACCESS_PASS -> accessPassData != null
        // A null channelData falls back to false through the elvis operator, as does an empty
        // list.
        UpsellType.CHANNEL -> channelData?.hasChannels() ?: false
        UpsellType.COURSE -> courseCardData?.hasCourseDetails() ?: false
        else -> false
    }
}
