package dorlano

import converters.toCollection
import no.ixbevan.renvoria.android.brandpage.model.BrandPageLink
import no.ixbevan.renvoria.android.brandpage.model.BrandPageTheme
import no.ixbevan.renvoria.android.brandpage.model.BrandSocialPlatform
import no.ixbevan.renvoria.android.brandpage.model.DorlaNo
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoModel

/**
 * A verified page as the screens show it. Gson may leave any field of the model null (see
 * DorlaNoModel), so the lists and objects are read with safe calls; a social link without a url
 * is dropped.
 */
@Suppress("UNNECESSARY_SAFE_CALL", "USELESS_ELVIS")
fun DorlaNoModel.toDorlaNo(): DorlaNo =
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
