/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package no.ixbevan.renvoria.android.data;

public abstract class DataBase {
}
