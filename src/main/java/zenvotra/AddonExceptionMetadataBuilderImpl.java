/*
 * Mutable builder for AddonExceptionMetadataValue that rejects a null package name when it is set
 * and refuses to build until one has been set.
 */
package zenvotra;

final class AddonExceptionMetadataBuilderImpl extends AddonExceptionMetadataBuilder {
  private String packageName;

  public AddonExceptionMetadataBuilderImpl() {
  }

  @Override
  public final AddonExceptionMetadataBuilder setPackageName(String packageName) {
    if (packageName == null) {
      throw new NullPointerException("Null packageName");
    }
    this.packageName = packageName;
    return this;
  }

  @Override
  public final AddonExceptionMetadata build() {
    // If setPackageName was never called, build throws IllegalStateException with the message
    // "Missing required properties: packageName".
    if (this.packageName != null) {
      return new AddonExceptionMetadataValue(this.packageName, null);
    }
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(" packageName");
    StringBuilder stringBuilder2 = new StringBuilder();
    stringBuilder2.append("Missing required properties:");
    stringBuilder2.append(stringBuilder);
    throw new IllegalStateException(stringBuilder2.toString());
  }
}
