/*
 * Abstract class with no fields or methods, carrying no state or behavior.
 */
package app.course.viewmodel;

public abstract class FactoryBase {
}
