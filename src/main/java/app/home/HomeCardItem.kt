package app.home

/**
 * An item of the home screen's card lists (rows, carousels, headers); the list adapters tell items apart by id.
 */
abstract class HomeCardItem(open val id: String)
