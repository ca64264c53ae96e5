package no.ixbevan.renvoria.android.controller.sharingaftergame

/**
 * Where the after-game Snap Lens share gets its lens from. The app carries no lens id of its own,
 * so the lens content goes out with an empty id.
 */
class SocialMediaRepository {
    fun provideUuidToSnapLens(): String = ""
}
