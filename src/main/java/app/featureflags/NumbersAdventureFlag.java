/*
 * Singleton boolean config value for the numbers adventure, with false as the fallback.
 */
package app.featureflags;

import abtesting.ConfigValue;

public final class NumbersAdventureFlag extends ConfigValue<Boolean> {

    public static final NumbersAdventureFlag INSTANCE = new NumbersAdventureFlag();

    private NumbersAdventureFlag() {}

    @Override
    protected Boolean fallbackValue() {
        return false;
    }

    @Override
    protected Boolean primaryValue() {
        // Reads through INSTANCE, the only instance because the constructor is private, and maps a
        // null config entry to fallbackValue(), so this method never returns null.
        Boolean numbersAdventureEnabled = INSTANCE.getConfigContent().getNumbersAdventureEnabled();
        return numbersAdventureEnabled != null ? numbersAdventureEnabled : fallbackValue();
    }
}
