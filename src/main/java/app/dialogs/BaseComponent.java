/*
 * Abstract base type with no fields or methods of its own.
 */
package app.dialogs;

public abstract class BaseComponent {
}
