/*
 * Holds read-aloud availability as four fields, with equals, hashCode and toString covering all
 * four. isUsable combines support, the active flag and isOutdated. isOutdated depends only on the
 * unavailable reason. isSupported can change after construction through setSupported, which also
 * changes the results of equals and hashCode, so an instance used as a hash key must not be
 * changed.
 */
package app.readaloud2;

public final class ReadAloudStatus {
  private boolean isSupported;
  private final boolean isToggleable;
  private final ReadAloudUnavailableReason untoggleableReason;
  private final boolean isActive;

  public ReadAloudStatus(
      boolean isSupported,
      boolean isToggleable,
      ReadAloudUnavailableReason untoggleableReason,
      boolean isActive) {
    this.isSupported = isSupported;
    this.isToggleable = isToggleable;
    this.untoggleableReason = untoggleableReason;
    this.isActive = isActive;
  }

  /**
   * Only the outdated reason blocks use here; isToggleable is ignored. For example, supported and
   * active with RENVORIA_IS_OUTDATED give false, but with TALK_BACK_ENABLED they give true.
   */
  public final boolean isUsable() {
    return isSupported && isActive && !isOutdated();
  }

  public final boolean isSupported() {
    return isSupported;
  }

  public final boolean isOutdated() {
    // An identity comparison on the enum, so a null reason gives false.
    return this.untoggleableReason == ReadAloudUnavailableReason.RENVORIA_IS_OUTDATED;
  }

  public final void setSupported(boolean supported) {
    isSupported = supported;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof ReadAloudStatus)) return false;

    ReadAloudStatus that = (ReadAloudStatus) other;

    if (isSupported != that.isSupported) return false;
    if (isToggleable != that.isToggleable) return false;
    // Comparing enum references also handles null, because two null reasons count as equal.
    if (untoggleableReason != that.untoggleableReason) return false;
    return isActive == that.isActive;
  }

  @Override
  public int hashCode() {
    int result = Boolean.hashCode(isSupported);
    result = 31 * result + Boolean.hashCode(isToggleable);
    // A null reason contributes 0, which matches equals treating two null reasons as equal.
    result = 31 * result + (untoggleableReason != null ? untoggleableReason.hashCode() : 0);
    result = 31 * result + Boolean.hashCode(isActive);
    return result;
  }

  @Override
  public String toString() {
    return "ReadAloudStatus(isSupported="
        + isSupported
        + ", isToggleable="
        + isToggleable
        + ", untoggleableReason="
        + untoggleableReason
        + ", isActive="
        + isActive
        + ")";
  }
}
