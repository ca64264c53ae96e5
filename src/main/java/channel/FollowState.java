/*
 * Five follow states, cached once as Kotlin EnumEntries in declaration order and returned by
 * getEntries.
 */
package channel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FollowState {
  FOLLOWING,
  NOT_FOLLOWING,
  GENERIC_ERROR,
  UNKNOWN,
  LOADING;


  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries()
  {
    return entries;
  }
}
