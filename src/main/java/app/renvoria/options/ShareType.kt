package app.renvoria.options

/**
 * What a share is about; shareTypeString is the name the share events report.
 */
enum class ShareType(val shareTypeString: String) {
    STUDY_GROUP("StudyGroup"),
    PLAYLIST("Playlist"),
    SHARING_AFTER_GAME("SharingAfterGame"),
    CHALLENGE("Challenge"),
}
