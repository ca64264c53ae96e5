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
 * Holds the views of the after-game sharing screens so one code path can fill any of the three
 * layouts. Every view except root is nullable because not every layout has every view; a null
 * entry means that element does not exist in the chosen layout and should be skipped.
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
     * The square layout keeps its business views in two nested bindings, businessLayout and
     * businessRenvoriaLayout. Each business field is taken from the one that contains it.
     * cardViewBackground is not set by this constructor and stays null.
     */
    constructor(binding: SharingGameSquareScreenBinding) : this(
        root = binding.root,
        container = binding.container,
        renvoriaTitle = binding.renvoriaTitle,
        renvoriaRank = binding.renvoriaRank,
        nickname = binding.nickname,
        points = binding.points,
        background = binding.background,
        avatar = binding.avatar,
        medal = binding.medal,
        logo = binding.logo,
        businessContainer = binding.businessLayout.businessContainer,
        businessName = binding.businessLayout.businessName,
        businessPodium = binding.businessLayout.businessPodium,
        businessMedal = binding.businessLayout.businessMedal,
        businessRenvoriaTitle = binding.businessRenvoriaLayout.businessRenvoriaTitle,
        businessRenvoriaImage = binding.businessRenvoriaLayout.businessRenvoriaImage,
        organisationLogo = binding.businessRenvoriaLayout.organisationLogo,
        organisationWinnersLogo = binding.businessLayout.organisationWinnersLogo,
        businessImageCard = binding.businessRenvoriaLayout.businessImageCard,
        clAvatarContainer = binding.clAvatarContainer,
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
        container = binding.container,
        renvoriaTitle = binding.renvoriaInfo.renvoriaTitle,
        renvoriaRank = binding.renvoriaInfo.renvoriaRank,
        nickname = binding.renvoriaInfo.nickname,
        points = binding.renvoriaInfo.points,
        background = null,
        avatar = binding.avatar,
        medal = binding.medal,
        logo = binding.logo,
        businessContainer = null,
        businessName = binding.renvoriaInfo.nickname,
        businessPodium = null,
        businessMedal = binding.businessMedal,
        businessRenvoriaTitle = binding.renvoriaInfo.renvoriaTitle,
        businessRenvoriaImage = binding.businessRenvoriaImage,
        organisationLogo = binding.organisationLogo,
        organisationWinnersLogo = null,
        businessImageCard = binding.businessImageCard,
        cardViewBackground = binding.cardViewBackground,
        clAvatarContainer = binding.clAvatarContainer,
        ivRibbon = binding.ivRibbon,
        gameCharacterView = binding.gameCharacterView
    )

    /**
     * Maps the same view ids as the square constructor, so both layouts are filled the same way.
     * cardViewBackground is likewise left null here.
     */
    constructor(binding: SharingGameScreenInstagramBinding) : this(
        root = binding.root,
        container = binding.container,
        renvoriaTitle = binding.renvoriaTitle,
        renvoriaRank = binding.renvoriaRank,
        nickname = binding.nickname,
        points = binding.points,
        background = binding.background,
        avatar = binding.avatar,
        medal = binding.medal,
        logo = binding.logo,
        businessContainer = binding.businessLayout.businessContainer,
        businessName = binding.businessLayout.businessName,
        businessPodium = binding.businessLayout.businessPodium,
        businessMedal = binding.businessLayout.businessMedal,
        businessRenvoriaTitle = binding.businessRenvoriaLayout.businessRenvoriaTitle,
        businessRenvoriaImage = binding.businessRenvoriaLayout.businessRenvoriaImage,
        organisationLogo = binding.businessRenvoriaLayout.organisationLogo,
        organisationWinnersLogo = binding.businessLayout.organisationWinnersLogo,
        businessImageCard = binding.businessRenvoriaLayout.businessImageCard,
        clAvatarContainer = binding.clAvatarContainer,
        ivRibbon = binding.ivRibbon,
        gameCharacterView = binding.gameCharacterView
    )
}
