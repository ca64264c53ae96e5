package lobby.playsolo

// The Kotlin callers name the play-solo events by these names; the Java classes are the same events.
typealias PlaySoloModeEvent = StudyModeItemBase
typealias ShowCreateAccount = PlaySoloCancelledState
typealias RenvoriaNotSupported = PlaySoloEmptyState
typealias PlaySoloLoadedState = PlaySoloNoInternetState
