/*
 * Catalog of game modes shown as play options. Each entry ties a GameMode to its name and
 * description strings, a main drawable and two gradient color resources. Consumers read these
 * through the getters, and getEntries returns all seven in declaration order.
 */
package no.ixbevan.renvoria.android.feature.torsario.data;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import no.ixbevan.renvoria.android.lobby.gamemode.GameMode;

public enum TorsaRioItem {
    /**
     * Uses distinct start and end colors, so this tile gets a two-color gradient.
     */
    TALLEST_TOWER(
            GameMode.GAME_MODE_TALLEST_TOWER,
            R.string.plan_overview_game_mode_tallest_tower,
            R.string.learner_experience_tallest_tower_description,
            R.drawable.ways_to_play_tallest_tower,
            R.color.tallest_tower_gradient_start,
            R.color.tallest_tower_gradient_end
    ),
    /**
     * Start and end share one color, which gives a flat fill; TEST_YOURSELF, FLASHCARD and
     * SMART_PRACTICE do the same.
     */
    TREASURE_TROVE(
            GameMode.GAME_MODE_TREASURE_TROVE,
            R.string.plan_overview_game_mode_treasure_trove,
            R.string.learner_experience_treasure_trove_description,
            R.drawable.ways_to_play_treasure_trove,
            R.color.treasure_trove_gradient,
            R.color.treasure_trove_gradient
    ),
    CHILL_ART(
            GameMode.GAME_MODE_CHILL_ART,
            R.string.plan_overview_game_mode_chill_art,
            R.string.learner_experience_chill_art_description,
            R.drawable.ways_to_play_chill_art,
            R.color.chill_art_gradient_start,
            R.color.chill_art_gradient_end
    ),
    /**
     * Its name string comes from the ways_to_play set, unlike the first three entries, which use
     * plan_overview strings.
     */
    CLASSIC(
            GameMode.GAME_MODE_CLASSIC,
            R.string.ways_to_play_classic_game_mode,
            R.string.learner_experience_classic_description,
            R.drawable.ways_to_play_classic,
            R.color.classic_gradient_start,
            R.color.classic_gradient_end
    ),
    /**
     * Name strings for this entry and the next two come from the game_type set.
     */
    TEST_YOURSELF(
            GameMode.GAME_MODE_TEST_YOURSELF,
            R.string.game_type_test_yourself,
            R.string.learner_experience_test_yourself_description,
            R.drawable.ways_to_play_test_yourself,
            R.color.test_yourself_gradient,
            R.color.test_yourself_gradient
    ),
    FLASHCARD(
            GameMode.GAME_MODE_FLASHCARD,
            R.string.game_type_flashcards,
            R.string.learner_experience_flashcard_description,
            R.drawable.ways_to_play_flashcard,
            R.color.flashcard_gradient,
            R.color.flashcard_gradient
    ),
    SMART_PRACTICE(
            GameMode.GAME_MODE_SMART_PRACTICE,
            R.string.game_type_practice,
            R.string.learner_experience_practice_description,
            R.drawable.ways_to_play_smart_practice,
            R.color.smart_practice_gradient,
            R.color.smart_practice_gradient
    );
    /**
     * Built once from values() so that getEntries hands out one shared list instead of cloning the
     * array on every call.
     */
    private static final EnumEntries<TorsaRioItem> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int descriptionResId;
    private final GameMode gameModeItemType;
    private final int gameModeNameResId;
    private final int gradientEndColorRes;
    private final int gradientStartColorRes;
    private final int mainAssetResId;

    /**
     * Every entry above must follow this order: mode, name, description, asset, gradient start,
     * gradient end. Swapping two int arguments still compiles but shows the wrong resource.
     */
    TorsaRioItem(
            GameMode gameModeItemType,
            int gameModeNameResId,
            int descriptionResId,
            int mainAssetResId,
            int gradientStartColorRes,
            int gradientEndColorRes
    ) {
        this.gameModeItemType = gameModeItemType;
        this.gameModeNameResId = gameModeNameResId;
        this.descriptionResId = descriptionResId;
        this.mainAssetResId = mainAssetResId;
        this.gradientStartColorRes = gradientStartColorRes;
        this.gradientEndColorRes = gradientEndColorRes;
    }

    public static EnumEntries<TorsaRioItem> getEntries() {
        return $ENTRIES;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    /**
     * The GameMode is the only field that is not a resource id; it links each tile to a mode
     * constant.
     */
    public final GameMode getGameModeItemType() {
        return gameModeItemType;
    }

    public final int getGameModeNameResId() {
        return gameModeNameResId;
    }

    /**
     * Equals getGradientStartColorRes for the four single-color entries.
     */
    public final int getGradientEndColorRes() {
        return gradientEndColorRes;
    }

    public final int getGradientStartColorRes() {
        return gradientStartColorRes;
    }

    public final int getMainAssetResId() {
        return mainAssetResId;
    }
}
