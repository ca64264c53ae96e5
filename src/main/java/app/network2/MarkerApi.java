/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package app.network2;

public interface MarkerApi {
}
