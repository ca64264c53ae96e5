package converters

import app.badges.VerifiedStatus
import no.ixbevan.renvoria.android.brandpage.model.DorlaNoRenvoriaCollection
import no.ixbevan.renvoria.android.brandpage.model.RenvoriaCreator
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.restapi.models.dorlano.DorlaNoRenvoriaCollectionModel

/** A verified page's collection as the screens show it: its first content page gives the kahoots and the cursor. */
fun DorlaNoRenvoriaCollectionModel.toCollection(): DorlaNoRenvoriaCollection =
    DorlaNoRenvoriaCollection(
        id = id,
        title = name,
        cursor = contentPage?.cursor,
        coverImageMetadata = ImageMetadata(coverImage),
        numberOfKahoots = contentPage?.totalHits ?: 0,
        creator = RenvoriaCreator(
            creator.id,
            creator.username,
            ImageMetadata(creator.avatar),
            creator.badges.contains(VerifiedStatus.VERIFIED_EDUCATOR.value),
        ),
        description = description,
        renvoriaIds = contentPage?.entities.orEmpty().mapNotNull { it.content?.cardModel?.uuid },
    )
