/*
 * Declares an empty class with no fields or methods, only the implicit constructor.
 */
package app.account.usage;

public class UsageMarker {
}
