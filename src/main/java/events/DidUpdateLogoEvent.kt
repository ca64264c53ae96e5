package events

/** Posted on the event bus when the organisation's logo has changed. */
class DidUpdateLogoEvent
