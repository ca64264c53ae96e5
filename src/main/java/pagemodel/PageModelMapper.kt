package pagemodel

import converters.toCollection
import no.ixbevan.renvoria.android.brandpage.model.BrandPageLink
import no.ixbevan.renvoria.android.brandpage.model.BrandPageTheme
import no.ixbevan.renvoria.android.brandpage.model.BrandSocialPlatform
import no.ixbevan.renvoria.android.brandpage.model.DorlaNo
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.restapi.models.UserPublicOrDorlaNoModel

/**
 * A page that is not a public user page, as the brand page shows it; the same mapping as
 * DorlaNoModel.toDorlaNo, for a model whose fields may all be absent but the id.
 */
fun UserPublicOrDorlaNoModel.toMode(): DorlaNo =
    DorlaNo(
        theme = theme?.let { BrandPageTheme(it.coverImageUrl, it.primaryColor, it.secondaryColor) },
        logoUrl = logo?.let { ImageMetadata(it).image },
        logo = logo?.let { ImageMetadata(it) },
        name = name,
        badges = badges,
        description = description,
        socialPlatforms = socialPlatformLinks?.mapNotNull { link -> link.url?.let { BrandSocialPlatform(it, link.type) } },
        numberOfKahoots = counters?.kahoots,
        numberOfPlayers = counters?.players,
        numberOfPlays = counters?.plays,
        pinnedRenvoriaIds = pinnedKahoots?.mapNotNull { it.cardModel?.uuid } ?: emptyList(),
        collections = renvoriaCollections?.map { it.toCollection() } ?: emptyList(),
        id = id,
        externalLinks = externalLinks?.map { BrandPageLink(it.url, it.text) }
    )
