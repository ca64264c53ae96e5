/*
 * Immutable holder for four int colors of a label, compared and hashed by all four values.
 */
package app.skin2;

public final class LabelColors {
    private final int backgroundColor;
    private final int borderColor;
    private final int iconColor;
    private final int primaryTextColor;

    /**
     * Parameter order is background, icon, primary text, border, which differs from the field
     * declaration order.
     */
    public LabelColors(int backgroundColor, int iconColor, int primaryTextColor, int borderColor) {
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.primaryTextColor = primaryTextColor;
        this.borderColor = borderColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LabelColors)) {
            return false;
        }
        LabelColors labelColors = (LabelColors) obj;
        return this.backgroundColor == labelColors.backgroundColor && this.iconColor == labelColors.iconColor && this.primaryTextColor == labelColors.primaryTextColor && this.borderColor == labelColors.borderColor;
    }

    @Override
    public int hashCode() {
        // Folds the four values with the usual 31 multiplier in the order background, icon,
        // primary text, border, so any two instances that equals matches get the same hash.
        return (((((Integer.hashCode(this.backgroundColor) * 31) + Integer.hashCode(this.iconColor)) * 31) + Integer.hashCode(this.primaryTextColor)) * 31) + Integer.hashCode(this.borderColor);
    }

    @Override
    public String toString() {
        // Prints the colors as decimal ints in constructor order.
        return "LabelData(backgroundColor=" + this.backgroundColor + ", iconColor=" + this.iconColor + ", primaryTextColor=" + this.primaryTextColor + ", borderColor=" + this.borderColor + ")";
    }
}
