package no.ixbevan.renvoria.android.ui.components.character

/**
 * The expression a game character shows while idle; IDLE_NONE shows the idle pose without animating it
 * (see RenvoriaGameCharacterView).
 */
enum class IdleAnimation {
    IDLE,
    IDLE_NONE,
    HAPPY,
    SAD,
}
