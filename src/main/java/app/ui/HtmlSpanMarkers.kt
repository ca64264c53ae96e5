package app.ui

/** Marks where an opened latex tag starts while html is read; replaced when the tag closes. */
class LatexMarker

/** Marks where an opened list item starts while html is read; replaced by a bullet when it closes. */
class ListItemMarker

/** The span left over latex text once its tag closes, so the text can be told apart as formula text. */
class SearchTagSkin
