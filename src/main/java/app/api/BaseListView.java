/*
 * Empty abstract class with no fields or methods; it cannot be instantiated directly.
 */
package app.api;

public abstract class BaseListView {
}
