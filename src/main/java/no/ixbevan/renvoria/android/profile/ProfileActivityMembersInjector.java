/*
 * Static helpers for dagger's MembersInjector that give ProfileActivity its RenvoriaEditor and
 * QuameRelViewModel by direct field assignment, each independent of the other's call order.
 */
package no.ixbevan.renvoria.android.profile;

import app.creator.RenvoriaEditor;

import quamerel.QuameRelViewModel;

import dagger.MembersInjector;

public abstract class ProfileActivityMembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Stores the RenvoriaEditor in renvoriaEditor.
   */
  public static void injectPresenter(ProfileActivity profileActivity, RenvoriaEditor renvoriaEditor) {
    profileActivity.renvoriaEditor = renvoriaEditor;
  }

  /**
   * Stores the QuameRelViewModel in quameRelManager.
   */
  public static void injectNavigator(ProfileActivity profileActivity, QuameRelViewModel quameRelViewModel) {
    profileActivity.quameRelManager = quameRelViewModel;
  }
}
