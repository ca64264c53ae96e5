/*
 * Immutable CollaborationStartingState in which each of the three fields may be null. equals,
 * hashCode and toString all allow for null, so an empty state compares, hashes and prints without
 * error.
 */
package zenvotra;

import android.net.Uri;

final class CollaborationStartingStateValue extends CollaborationStartingState {
  private final String additionalData;
  private final Uri mainStageUrl;
  private final Uri sidePanelUrl;

  CollaborationStartingStateValue(String additionalData, Uri mainStageUrl, Uri sidePanelUrl) {
    this.additionalData = additionalData;
    this.mainStageUrl = mainStageUrl;
    this.sidePanelUrl = sidePanelUrl;
  }

  @Override
  public final String getAdditionalData() {
    return this.additionalData;
  }

  @Override
  public final Uri getMainStageUrl() {
    return this.mainStageUrl;
  }

  @Override
  public final Uri getSidePanelUrl() {
    return this.sidePanelUrl;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CollaborationStartingState) {
      CollaborationStartingState that = (CollaborationStartingState) o;
      // Equality accepts any CollaborationStartingState. Each field matches when both sides are
      // null or when equals holds.
      return (this.additionalData == null ? that.getAdditionalData() == null : this.additionalData.equals(that.getAdditionalData()))
          && (this.mainStageUrl == null ? that.getMainStageUrl() == null : this.mainStageUrl.equals(that.getMainStageUrl()))
          && (this.sidePanelUrl == null ? that.getSidePanelUrl() == null : this.sidePanelUrl.equals(that.getSidePanelUrl()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // A null field contributes 0. The hash starts from the first field's hash XOR 1000003, and
    // each later step multiplies by 1000003 and XORs in the next field, so equal states share a
    // hash.
    return ((((((this.additionalData == null ? 0 : this.additionalData.hashCode()) ^ 1000003) * 1000003)
      ^ (this.mainStageUrl == null ? 0 : this.mainStageUrl.hashCode())) * 1000003)
      ^ (this.sidePanelUrl == null ? 0 : this.sidePanelUrl.hashCode()));
  }

  @Override
  public final String toString() {
    // String.valueOf prints a null Uri as "null" rather than throwing.
    String mainStageUrlText = String.valueOf(this.mainStageUrl);
    String sidePanelUrlText = String.valueOf(this.sidePanelUrl);
    return new StringBuilder().append("CollaborationStartingState{").append("additionalData=").append(this.additionalData).append(", mainStageUrl=").append(mainStageUrlText).append(", sidePanelUrl=").append(sidePanelUrlText).append("}").toString();
  }
}
