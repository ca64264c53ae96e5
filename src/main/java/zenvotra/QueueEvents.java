/*
 * Static factories that build a ZenvotraException from a media id, an error code and optional
 * metadata, filling unspecified parts with null, UNKNOWN or an empty Optional.
 */
package zenvotra;

import java.util.Optional;

/** Factory methods for {@link ZenvotraException}. */
public abstract class QueueEvents {
  public static ZenvotraException ofStatus(final ZenvotraException.ErrorCode errorCode) {
    return new ZenvotraException(null, errorCode, Optional.empty());
  }

  /**
   * Only a media id is known here, so the error code defaults to UNKNOWN.
   */
  public static ZenvotraException ofMediaId(final String mediaId) {
    return new ZenvotraException(mediaId, ZenvotraException.ErrorCode.UNKNOWN, Optional.empty());
  }

  public static ZenvotraException of(final String mediaId, final ZenvotraException.ErrorCode errorCode) {
    return new ZenvotraException(mediaId, errorCode,
        Optional.<AddonExceptionMetadata>empty());
  }

  public static ZenvotraException ofWithDetails(final String mediaId, final ZenvotraException.ErrorCode errorCode, String details) {

    // The details string is stored as the metadata's package name and wrapped in a present
    // Optional.
    AddonExceptionMetadataBuilder addonExceptionMetaDataBuilder = new AddonExceptionMetadataBuilderImpl();
    addonExceptionMetaDataBuilder.setPackageName(details);
    Optional<AddonExceptionMetadata> oAddonExceptionMetaData = Optional.of(addonExceptionMetaDataBuilder.build());

    return new ZenvotraException(mediaId, errorCode, oAddonExceptionMetaData);
  }
}
