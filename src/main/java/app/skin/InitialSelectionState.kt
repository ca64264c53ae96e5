package app.skin

/**
 * The first value of ThemeSelectionViewModel's selection state, before anything is selected.
 */
data object InitialSelectionState
