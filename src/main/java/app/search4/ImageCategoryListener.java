/*
 * Callback for a chosen image category with its section id, or for a chosen tag.
 */
package app.search4;

import no.ixbevan.renvoria.android.restapi.models.ImageCategoryModel;

public interface ImageCategoryListener {
    void onImageCategoryChosen(ImageCategoryModel category, String sectionId);

    void onTagChosen(String tag);
}
