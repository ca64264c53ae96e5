package events

/** Posted on the event bus after the selected workspace profile changed (AccountManagerUtil). */
class WorkspaceSwitchedEvent
