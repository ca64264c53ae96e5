/*
 * Abstract subclass of LaunchActivity that declares no members of its own.
 */
package no.ixbevan.renvoria.android.application;

public abstract class KidsApplicationBase extends LaunchActivity {}
