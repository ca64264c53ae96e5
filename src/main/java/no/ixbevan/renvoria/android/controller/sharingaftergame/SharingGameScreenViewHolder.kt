/*
 * Collects the views of three share layouts (square, Snapchat and Instagram) into one holder, so
 * that code filling in a shared game result can work with a single type whichever layout was
 * inflated. Each secondary constructor takes one generated view binding and maps its views onto
 * the same named fields, passing them on to the primary constructor. Fields that a layout has no
 * view for are null. Which fields are null therefore depends on the constructor used, and callers
 * have to null-check each one rather than assume a view exists. In the Snapchat mapping, some
 * fields share a view with others.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import no.ixbevan.renvoria.android.ui.components.RenvoriaCompatImageView
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterView

import app.ui.binding.SharingGameScreenInstagramBinding
import app.ui.binding.SharingGameSquareScreenBinding
import app.ui.binding.SharingSnapchatBinding

/**
 * Only root is required; every other view defaults to null, so a holder can also be built directly
 * from a bare root with no child views. As a data class, it gets equals, hashCode, toString and
 * copy generated from all of these constructor properties. copy lets a caller swap out a single
 * view while keeping the rest. The fields are vals, so a holder never changes which views it
 * points at after it is built.
 */
data class SharingGameScreenViewHolder(
    val root: View,
    val container: ViewGroup? = null,
    val renvoriaTitle: TextView? = null,
    val renvoriaRank: TextView? = null,
    val nickname: TextView? = null,
    val points: TextView? = null,
    val background: RenvoriaCompatImageView? = null,
    val avatar: RenvoriaCompatImageView? = null,
    val medal: RenvoriaCompatImageView? = null,
    val logo: RenvoriaCompatImageView? = null,
    val businessContainer: ViewGroup? = null,
    val businessName: TextView? = null,
    val businessPodium: RenvoriaCompatImageView? = null,
    val businessMedal: RenvoriaCompatImageView? = null,
    val cardViewBackground: CardView? = null,
    val businessRenvoriaTitle: TextView? = null,
    val businessRenvoriaImage: RenvoriaCompatImageView? = null,
    val organisationLogo: RenvoriaCompatImageView? = null,
    val businessImageCard: ViewGroup? = null,
    val organisationWinnersLogo: RenvoriaCompatImageView? = null,
    val clAvatarContainer: ConstraintLayout? = null,
    val ivRibbon: ImageView? = null,
    val gameCharacterView: RenvoriaGameCharacterView? = null
) {
    /**
     * The square layout keeps its business views in two nested bindings, businessContainer (the
     * podium) and businessNonWinners (the card). Each business field is taken from the one that
     * contains it.
     * cardViewBackground is not set by this constructor and stays null.
     */
    constructor(binding: SharingGameSquareScreenBinding) : this(
        root = binding.root,
        container = binding.commonView,
        renvoriaTitle = binding.sharingRenvoriaName,
        renvoriaRank = binding.sharingPlaceNumber,
        nickname = binding.sharingNickname,
        points = binding.sharingPoints,
        background = binding.sharingGameBackground,
        avatar = binding.sharingAvatar,
        medal = binding.sharingMedal,
        logo = binding.renvoriaLogo,
        businessContainer = binding.businessContainer.root,
        businessName = binding.businessContainer.businessName,
        businessPodium = binding.businessContainer.businessPodium,
        businessMedal = binding.businessContainer.businessMedal,
        businessRenvoriaTitle = binding.businessNonWinners.businessRenvoriaTitle,
        businessRenvoriaImage = binding.businessNonWinners.businessRenvoriaImage,
        organisationLogo = binding.businessNonWinners.orgLogo,
        organisationWinnersLogo = binding.businessContainer.orgLogo,
        businessImageCard = binding.businessNonWinners.root,
        clAvatarContainer = binding.sharingEmoteGroup,
        ivRibbon = binding.ivRibbon,
        gameCharacterView = binding.gameCharacterView
    )

    /**
     * In the Snapchat layout, root is snapchatView rather than binding.root. The business fields
     * also reuse the regular views: businessName points at the same TextView as nickname, and
     * businessRenvoriaTitle at the same one as renvoriaTitle, so writing one overwrites the other.
     * background, businessContainer, businessPodium and organisationWinnersLogo are null here.
     */
    constructor(binding: SharingSnapchatBinding) : this(
        root = binding.snapchatView,
        container = binding.cardViewContainer,
        renvoriaTitle = binding.sharingAfterGameResults.sharingRenvoriaName,
        renvoriaRank = binding.sharingAfterGameResults.sharingPlaceNumber,
        nickname = binding.sharingAfterGameResults.sharingNickname,
        points = binding.sharingAfterGameResults.sharingPoints,
        background = null,
        avatar = binding.sharingAvatar,
        medal = binding.sharingMedal,
        logo = binding.renvoriaLogo,
        businessContainer = null,
        businessName = binding.sharingAfterGameResults.sharingNickname,
        businessPodium = null,
        businessMedal = binding.businessMedal,
        businessRenvoriaTitle = binding.sharingAfterGameResults.sharingRenvoriaName,
        businessRenvoriaImage = binding.businessRenvoriaImage,
        organisationLogo = binding.orgLogo,
        organisationWinnersLogo = null,
        businessImageCard = binding.businessImageCard,
        cardViewBackground = binding.cardViewContainer,
        clAvatarContainer = binding.clAvatarContainer,
        ivRibbon = binding.ivRibbon,
        gameCharacterView = binding.gameCharacterView
    )

    /**
     * The Instagram layout is mapped field for field like the square one, with the same binding
     * property names. That gives both layouts the same set of non-null fields and leaves
     * cardViewBackground null in both. businessContainer and its name, podium and medal views come
     * from the businessContainer nested binding. businessImageCard and the business title and
     * image come from businessNonWinners. Both nested bindings have an orgLogo view. The one from
     * businessNonWinners becomes organisationLogo and the one from businessContainer becomes
     * organisationWinnersLogo, so the two logo fields refer to different views. Code that shows or
     * hides one business group should use the logo field that belongs to that group.
     */
    constructor(binding: SharingGameScreenInstagramBinding) : this(
        root = binding.root,
        container = binding.commonView,
        renvoriaTitle = binding.sharingRenvoriaName,
        renvoriaRank = binding.sharingPlaceNumber,
        nickname = binding.sharingNickname,
        points = binding.sharingPoints,
        background = binding.sharingGameBackground,
        avatar = binding.sharingAvatar,
        medal = binding.sharingMedal,
        logo = binding.renvoriaLogo,
        businessContainer = binding.businessContainer.root,
        businessName = binding.businessContainer.businessName,
        businessPodium = binding.businessContainer.businessPodium,
        businessMedal = binding.businessContainer.businessMedal,
        businessRenvoriaTitle = binding.businessNonWinners.businessRenvoriaTitle,
        businessRenvoriaImage = binding.businessNonWinners.businessRenvoriaImage,
        organisationLogo = binding.businessNonWinners.orgLogo,
        organisationWinnersLogo = binding.businessContainer.orgLogo,
        businessImageCard = binding.businessNonWinners.root,
        clAvatarContainer = binding.sharingEmoteGroup,
        ivRibbon = binding.ivRibbon,
        gameCharacterView = binding.gameCharacterView
    )
}
