package zenvotra;

import android.net.Uri;

/**
 * The state a collaboration starts with: optional additional data and the main stage and side
 * panel addresses.
 */
public abstract class CollaborationStartingState {
  public abstract String getAdditionalData();

  public abstract Uri getMainStageUrl();

  public abstract Uri getSidePanelUrl();

  /** Builder for the {@link CollaborationStartingState}. */
  public abstract static class Builder {
    public abstract Builder setAdditionalData(String additionalData);

    public abstract Builder setMainStageUrl(Uri mainStageUrl);

    public abstract Builder setSidePanelUrl(Uri sidePanelUrl);

    public abstract CollaborationStartingState build();
  }
}
