/*
 * Singleton split test whose value is a list of option names from the config content; defaultText
 * returns a fixed string, and asString turns the resolved list into text.
 */
package app.featureflags;

import abtesting.ConfigValue;

import java.util.List;

import app.android.TextKtKt;
import kotlin.collections.CollectionsKt;

/**
 * Split test for the start-renvoria option list, defaulting to host, assign and singleplayer in that
 * order.
 */
public final class StartRenvoriaOptionsSplitTest extends ConfigValue<List<String>> {

    public static final StartRenvoriaOptionsSplitTest INSTANCE = new StartRenvoriaOptionsSplitTest();

    private StartRenvoriaOptionsSplitTest() {
    }

    @Override
    public String defaultText() {
        return "split_test_start_renvoria_options";
    }

    /**
     * Starts from the list's toString text, which for the fallback is [host, assign,
     * singleplayer], and runs it through getRemoveWhitespace first and getRemoveBrackets second.
     */
    @Override
    public String asString() {
        return TextKtKt.getRemoveBrackets(TextKtKt.getRemoveWhitespace(resolve().toString()));
    }

    @Override
    protected List<String> fallbackValue() {
        // Builds a new list on every call.
        return CollectionsKt.listOf(new String[]{"host", "assign", "singleplayer"});
    }

    @Override
    protected List<String> primaryValue() {
        return getConfigContent().getStartRenvoriaOptions();
    }
}
