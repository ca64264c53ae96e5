package no.ixbevan.renvoria.android.di;

import ai.b_2;

/**
 * Declares nothing beyond b_2; its Factory adds nothing beyond b_2.a_2.
 */
public interface DialogSubcomponent extends b_2 {
  interface Factory extends b_2.a_2 {}
}
