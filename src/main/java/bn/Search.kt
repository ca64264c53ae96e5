/*
 * Picker command carrying a search query; the query defaults to null.
 */
package bn

data class Search(val query: String? = null) : ImagePickerCommand()
