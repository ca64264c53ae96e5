package no.ixbevan.renvoria.android.ui.components

import android.widget.ImageView

/**
 * One entry of an OverlappingImagesListView; the item draws itself into the image view it is given.
 */
interface ImageListItem {
    fun setImage(imageView: ImageView)
}
