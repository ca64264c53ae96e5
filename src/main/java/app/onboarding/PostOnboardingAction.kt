package app.onboarding

/** Where the app goes once onboarding has finished. */
enum class PostOnboardingAction {
    LAUNCHPAD,
    ISLANDS,
    HOME_ACTIVITY,
}
