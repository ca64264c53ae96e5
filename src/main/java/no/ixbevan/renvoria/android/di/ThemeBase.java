/*
 * Empty abstract class that declares nothing beyond the default constructor and cannot be
 * instantiated directly.
 */
package no.ixbevan.renvoria.android.di;

public abstract class ThemeBase {
}
