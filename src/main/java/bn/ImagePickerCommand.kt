/*
 * Sealed root for image picker commands; Search extends it.
 */
package bn

sealed class ImagePickerCommand
