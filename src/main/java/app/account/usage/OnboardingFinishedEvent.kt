package app.account.usage

/** Posted on the event bus once onboarding has finished. */
class OnboardingFinishedEvent
