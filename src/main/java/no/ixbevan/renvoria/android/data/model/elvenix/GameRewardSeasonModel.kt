/*
 * Describes a reward season as nested immutable data classes with no behavior: the season holds
 * time bounds, display names, colors, resources and point thresholds, each threshold lists prizes,
 * and each prize groups item, avatar, app icon and skin rewards. Every property is nullable with
 * no default, so callers must handle any field being absent.
 */
package no.ixbevan.renvoria.android.data.model.elvenix

import androidx.annotation.Keep
import no.ixbevan.renvoria.android.data.model.character.GameCharacterModel

/**
 * Keep stops code shrinking from removing or renaming this class, which matters when its
 * properties are filled by name through reflection.
 */
@Keep
data class GameRewardSeasonModel(
    val id: Int?,
    val start: Long?,
    val end: Long?,
    val name: String?,
    val names: Map<String, String>?,
    val points: Int?,
    val resource: String?,
    val colors: Colors?,
    val thresholds: List<Threshold>?,
    val bannerResource: String?,
    val dialogResource: String?
) {
    /**
     * Wraps one season that may itself be null.
     */
    data class Wrapper(
        val season: GameRewardSeasonModel?
    )

    data class Colors(
        val accent: String?,
        val primary: String?,
        val secondary: String?,
        val tertiary: String?
    )

    data class Threshold(
        val id: Int?,
        val points: Int?,
        val prizes: List<Prize>?
    )

    /**
     * A null free is neither true nor false, so callers must choose how to treat it.
     */
    data class Prize(
        val id: Int?,
        val free: Boolean?,
        val items: List<GameCharacterModel>?,
        val avatars: List<GameCharacterModel>?,
        val appIcons: List<AppIconReward>?,
        val skins: List<AppSkinReward>?
    )

    data class AppIconReward(
        val id: String?,
        val resource: String?,
        val iOSMinVersion: String?,
        val androidMinVersion: String?
    )

    data class AppSkinReward(
        val id: String?,
        val logo: String?,
        val name: String?,
        val names: Map<String, String>?,
        val skinPack: String?,
        val skinType: String?,
        val uniqueName: String?,
        val accentColor: String?,
        val thumbnail: String?,
        val themeImage: String?,
        val phoneImage: String?,
        val tabletImage: String?,
        val phonePreview1: String?,
        val phonePreview2: String?,
        val phonePreview3: String?,
        val tabletPreview1: String?,
        val tabletPreview2: String?,
        val tabletPreview3: String?
    )
}
