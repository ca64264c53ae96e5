/*
 * A contract with a single query, isAvailable, which implementers answer with a boolean.
 */
package app.workspace3;

public interface WorkspaceFeature {
  boolean isAvailable();
}
