package medialibrary.imagecategories;

import androidx.lifecycle.l1_2;

import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity;

import zh.b_2;

public abstract class ImageCategoriesBinder implements b_2 {

  /**
   * Sets the activity's field directly and replaces any factory assigned before.
   */
  public static void setViewModelFactory(ImageCategoriesActivity instance, l1_2.c_2 b) {
    instance.viewModelFactory = b;
  }
}
