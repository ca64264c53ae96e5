/*
 * Sealed root for image picker actions; subclasses stay in this package.
 */
package bn

sealed class ImagePickerAction
