/*
 * Injects a ViewModelProvider.Factory by assigning it directly to an ImageCategoriesActivity's
 * viewModelFactory field through one static method.
 */
package medialibrary.imagecategories;

import androidx.lifecycle.ViewModelProvider;

import no.ixbevan.renvoria.android.creator.medialibrary.images.categories.ImageCategoriesActivity;

import dagger.MembersInjector;

public abstract class ImageCategoriesBinder implements MembersInjector {

  public static void setViewModelFactory(ImageCategoriesActivity instance, ViewModelProvider.Factory b) {
    instance.viewModelFactory = b;
  }
}
