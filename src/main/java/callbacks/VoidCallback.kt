package callbacks

/**
 * A callback that takes nothing and returns nothing (Java callers take it as Function0<Unit>).
 */
typealias VoidCallback = () -> Unit
