/*
 * Abstract pair of a label string and a value string. builder() returns a LabeledValueBuilderImpl,
 * and the package-private constructor keeps subclasses in this package.
 */
package zenvotra;

public abstract class LabeledValue {
  public abstract String getLabel();

  public abstract String getValue();

  public static abstract class LabeledValueBuilder {
    public abstract LabeledValueBuilder setLabel(String label);

    public abstract LabeledValueBuilder setValue(String value);

    public abstract LabeledValue build();
   }

  public static LabeledValueBuilder builder() {
    return new LabeledValueBuilderImpl();
  }

  LabeledValue() {}
}
