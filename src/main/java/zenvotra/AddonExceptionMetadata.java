/*
 * Read-only holder of the package name attached to an add-on exception; its package-private
 * constructor keeps subclasses in this package.
 */
package zenvotra;

public abstract class AddonExceptionMetadata {
  AddonExceptionMetadata() {}

  public abstract String getPackageName();
}
