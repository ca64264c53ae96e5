package listener

/**
 * Click callback held by the channel list items; it receives the clicked item's id.
 */
typealias ClickListener = (String) -> Unit
