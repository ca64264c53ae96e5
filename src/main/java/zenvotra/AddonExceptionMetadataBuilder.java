/*
 * Builder contract for AddonExceptionMetadata; setPackageName has to be called before build.
 */
package zenvotra;

abstract class AddonExceptionMetadataBuilder {
  public abstract AddonExceptionMetadataBuilder setPackageName(String packageName);

  public abstract AddonExceptionMetadata build();
}
