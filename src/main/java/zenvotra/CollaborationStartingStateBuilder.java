/*
 * Builder for CollaborationStartingState with no required fields. Its setters accept null, and
 * build always succeeds.
 */
package zenvotra;

import android.net.Uri;

final class CollaborationStartingStateBuilder extends CollaborationStartingState.Builder {
  private String additionalData;
  private Uri mainStageUrl;
  private Uri sidePanelUrl;

  @Override
  public final CollaborationStartingState.Builder setAdditionalData(String additionalData) {
    this.additionalData = additionalData;
    return this;
  }

  @Override
  public final CollaborationStartingState.Builder setMainStageUrl(Uri mainStageUrl) {
    this.mainStageUrl = mainStageUrl;
    return this;
  }

  @Override
  public final CollaborationStartingState.Builder setSidePanelUrl(Uri sidePanelUrl) {
    this.sidePanelUrl = sidePanelUrl;
    return this;
  }

  @Override
  public final CollaborationStartingState build() {
    // Fields are passed straight through, so a builder with nothing set yields a value whose three
    // getters all return null.
    return new CollaborationStartingStateValue(this.additionalData, this.mainStageUrl, this.sidePanelUrl);
    }
}
