/*
 * Two tab choices, BRAND_PAGE and DISCOVER, with a Kotlin EnumEntries list built once.
 */
package channel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExploreTab {
  BRAND_PAGE,
  DISCOVER;


  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries()
  {
    return entries;
  }
}
