package playlist

/**
 * State has no default, so every instance must say whether it is a draft, published or an
 * instance.
 */
data class PlaylistUiData(
    val title: String = "",
    val kahoots: List<Any> = emptyList(),
    val cover: ImageSource? = null,
    val state: PlaylistState
)
