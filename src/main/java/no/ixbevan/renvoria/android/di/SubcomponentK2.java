/*
 * Empty abstract class with no members; usable only as a supertype.
 */
package no.ixbevan.renvoria.android.di;

public abstract class SubcomponentK2 { }
