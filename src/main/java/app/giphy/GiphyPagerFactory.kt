package app.giphy

/**
 * Builds the GIPHY pagers for the GIF search screen (GiphyRepositoryFactory makes one per get() from the service).
 */
class GiphyPagerFactory(private val giphyService: GiphyService) {

    /**
     * Which GIPHY catalogue a search reads: plain GIFs or stickers.
     */
    enum class GiphyType {
        GIPHY_STANDARD,
        GIPHY_STICKER
    }
}
