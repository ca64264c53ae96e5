/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package app.cards2;

public abstract class CardConstants {
}
