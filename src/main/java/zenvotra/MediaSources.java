package zenvotra;

import android.net.Uri;

/**
 * Holds additional data and custom URIs for the main stage and the side panel.
 */
public abstract class MediaSources {

  public static MediaSourcesBuilder builder() {
    return new CollaborationStartingStateBuilder();
  }

  /** Additional data as a string. */
  public abstract String getAdditionalData();

  /** URI for the side panel. */
  public abstract Uri getSidePanelUrl();

  /** URI for the main stage. */
  public abstract Uri getMainStageUrl();

  /** Builder for {@link MediaSources}. */
  public abstract static class MediaSourcesBuilder {

    public abstract MediaSourcesBuilder setSidePanelUrl(Uri sidePanelUrl);

    public abstract MediaSourcesBuilder setMainStageUrl(Uri mainStageUrl);

    public abstract MediaSourcesBuilder setAdditionalData(String additionalData);

    /**
     * Builds and validates the {@link MediaSources} object, returning a built instance if
     * successful. Throws if the validation fails.
     */
    public final MediaSources build() {
      // Builds first and then validates the values the instance actually holds, so the limits
      // apply to what callers will read back.
      MediaSources builtMediaSources = buildUnchecked();

      // A null value passes each check, and so does a URI whose path is null; only lengths are
      // limited, 4096 characters for the data and 512 for each path.
      String additionalData = builtMediaSources.getAdditionalData();
      Uri mainStageUrl = builtMediaSources.getMainStageUrl();
      Uri sidePanelUrl = builtMediaSources.getSidePanelUrl();

      // Checks whether the additional data exceeds the max allowed length of 4096.
      com.google.common.base.Preconditions.checkArgument(
          additionalData == null || additionalData.length() <= 4096,
          "The additional data exceeds the maximum allowed length %s.",
          4096);
      // Checks whether the MainStageUrl path exceeds the max allowed length of 512.
      com.google.common.base.Preconditions.checkArgument(
          mainStageUrl == null
              || mainStageUrl.getPath() == null
              || ((String) com.google.common.base.Preconditions.checkNotNull(mainStageUrl.getPath())).length() <= 512,
          "The main stage URL path exceeds the maximum allowed length %s.",
          512);
      // Checks whether the SidePanelUrl path exceeds the max allowed length of 512.
      com.google.common.base.Preconditions.checkArgument(
          sidePanelUrl == null
              || sidePanelUrl.getPath() == null
              || ((String) com.google.common.base.Preconditions.checkNotNull(sidePanelUrl.getPath())).length() <= 512,
          "The side panel URL path exceeds the maximum allowed length %s.",
          512);

      return builtMediaSources;
    }

    /**
     * Builds a {@link MediaSources} instance from a {@link MediaSourcesBuilder} WITHOUT validation.
     */
    public abstract MediaSources buildUnchecked();
  }
}
