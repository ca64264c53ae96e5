package app.gamemode

/**
 * The screen that UnboundViewModelBinder is written for; its binder never reaches it (it throws before binding), so
 * no member is read.
 */
interface ViewModelFactoryHost
