/*
 * Converts a reward season model into the GameRewardSeason tree, where each threshold maps its
 * prizes and each prize maps its accessories, avatars, icons and skins. Missing lists become empty
 * and missing strings become empty strings, while skin accent colors fall back to white when
 * parsing fails.
 */
package app.rewards.mapping

import android.graphics.Color
import app.android.orFalse
import app.android.unboxOrZero
import app.character.mapping.toGameCharacterData
import app.skins.mapper.parseColor
import no.ixbevan.renvoria.android.data.model.elvenix.GameRewardSeasonModel
import rewards.GameRewardSeason

/**
 * Each present color string is parsed with Color.parseColor; an absent value or an absent colors
 * object goes through unboxOrZero instead.
 */
fun toColorScheme(colors: GameRewardSeasonModel.Colors?): GameRewardSeason.Colors {
    return GameRewardSeason.Colors(
        primary = colors?.primary?.let(Color::parseColor).unboxOrZero(),
        accent = colors?.accent?.let(Color::parseColor).unboxOrZero(),
        secondary = colors?.secondary?.let(Color::parseColor).unboxOrZero(),
        tertiary = colors?.tertiary?.let(Color::parseColor).unboxOrZero(),
    )
}

/**
 * Builds up to three phone and tablet preview pairs in slot order; for example, if only
 * phonePreview2 is null, the result holds previews one and three.
 */
private fun createSkinPreviews(reward: GameRewardSeasonModel.AppSkinReward): List<GameRewardSeason.Skin.Preview> =
    listOf(
        createPreview(reward.phonePreview1, reward.tabletPreview1),
        createPreview(reward.phonePreview2, reward.tabletPreview2),
        createPreview(reward.phonePreview3, reward.tabletPreview3),
    ).mapNotNull { it }

private fun createPreview(phone: String?, tablet: String?) =
    if (phone == null || tablet == null) null else GameRewardSeason.Skin.Preview(phone = phone, tablet = tablet)

fun GameRewardSeasonModel.AppIconReward.toAppIconModel(): GameRewardSeason.Icon {
    return GameRewardSeason.Icon(
        id = id.orEmpty(),
        resource = resource.orEmpty(),
        androidMinVersion = androidMinVersion.orEmpty(),
    )
}

fun GameRewardSeasonModel.AppSkinReward.toAppSkinModel(): GameRewardSeason.Skin {
    return GameRewardSeason.Skin(
        id = id.orEmpty(),
        logo = logo.orEmpty(),
        name = name.orEmpty(),
        names = names.orEmpty(),
        skinPack = skinPack.orEmpty(),
        skinType = skinType.orEmpty(),
        uniqueName = uniqueName.orEmpty(),
        accentColor = runCatching { parseColor(accentColor) }.getOrDefault(Color.WHITE),
        thumbnail = thumbnail.orEmpty(),
        themeImage = themeImage.orEmpty(),
        phoneImage = phoneImage.orEmpty(),
        tabletImage = tabletImage.orEmpty(),
        previews = createSkinPreviews(this)
    )
}

fun GameRewardSeasonModel.Prize.toPrizeModel(): GameRewardSeason.Prize {
    return GameRewardSeason.Prize(
        id = id.unboxOrZero(),
        free = free.orFalse(),
        accessories = (items ?: emptyList()).map { GameRewardSeason.Claim(it.toGameCharacterData(), isCharacter = false) },
        avatars = (avatars ?: emptyList()).map { GameRewardSeason.Claim(it.toGameCharacterData(), isCharacter = true) },
        icons = (appIcons ?: emptyList()).map { it.toAppIconModel() },
        skins = (skins ?: emptyList()).map { it.toAppSkinModel() },
    )
}

fun GameRewardSeasonModel.Threshold.toThresholdModel(): GameRewardSeason.Threshold {
    return GameRewardSeason.Threshold(
        id = id.unboxOrZero(),
        points = points.unboxOrZero(),
        prizes = (prizes ?: emptyList()).map { it.toPrizeModel() }
    )
}

fun GameRewardSeasonModel.toSeasonModel(): GameRewardSeason {
    return GameRewardSeason(
        id = id.unboxOrZero(),
        start = start.unboxOrZero(),
        end = end.unboxOrZero(),
        name = name.orEmpty(),
        names = names.orEmpty(),
        points = points.unboxOrZero(),
        resource = resource.orEmpty(),
        thresholds = (thresholds ?: emptyList()).map { it.toThresholdModel() }.sortedBy { it.points },
        bannerResource = bannerResource,
        dialogResource = dialogResource,
        colors = toColorScheme(colors),
    )
}
