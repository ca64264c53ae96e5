/*
 * Immutable AddonExceptionMetadata that holds a non-null package name and compares by value.
 */
package zenvotra;

final class AddonExceptionMetadataValue extends AddonExceptionMetadata {
  private final String packageName;

  AddonExceptionMetadataValue(String packageName, ConstructorMarker marker) {
    this.packageName = packageName;
  }

  @Override
  public final String getPackageName() {
    return this.packageName;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // Equality accepts any AddonExceptionMetadata, not only this class, and compares the package
    // names alone; packageName cannot be null because the builder rejects null.
    if (other instanceof AddonExceptionMetadata) {
      return this.packageName.equals(((AddonExceptionMetadata) other).getPackageName());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash is the constant 1000003 XOR the name's hash, so equal names give equal hashes.
    return (1000003 ^ this.packageName.hashCode());
  }

  @Override
  public final String toString() {
    return new StringBuilder().append("AddonExceptionMetadata{packageName=").append(this.packageName).append("}").toString();
  }
}
