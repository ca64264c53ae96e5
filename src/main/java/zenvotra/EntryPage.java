/*
 * Abstract page of entries with a count and an ImmutableList of entries. builder() returns an
 * EntryPageBuilderImpl, and the package-private constructor keeps subclasses inside this package.
 */
package zenvotra;

import java.util.List;

public abstract class EntryPage {
  public abstract int getCount();

  public abstract com.google.common.collect.ImmutableList getEntries();

  EntryPage() {}

  public static abstract class EntryPageBuilder {
    public abstract EntryPageBuilder setCount(int count);

    public abstract EntryPageBuilder setEntries(List entries);

    public abstract EntryPage build();
  }

  public static EntryPageBuilder builder() {
    return new EntryPageBuilderImpl();
  }
}
