package ui.profile

/** What a profile tile shows: a profile, or the tile that adds one. */
enum class ProfileMode {
    PROFILE,
    ADD_PROFILE,
}
