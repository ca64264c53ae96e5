package no.ixbevan.renvoria.android.kids.parentarea

import androidx.navigation.NavDirections

/**
 * One-off UI commands from the parent area; most carry no data and are singletons.
 */
sealed class ParentAreaEvent {
    data class NavigateToDestination(
        val directions: NavDirections,
    ) : ParentAreaEvent()
    object NavigateBack : ParentAreaEvent()
    object ShowPaywall : ParentAreaEvent()
    object ShowSignIn : ParentAreaEvent()
    object ShowParentLock : ParentAreaEvent()
    object ShowPurchaseSuccess : ParentAreaEvent()
    object ShowPurchaseError : ParentAreaEvent()
    object ShowPlaylistList : ParentAreaEvent()
    /**
     * verifyPurchase is carried so the loader can tell restoring with verification from restoring
     * without it.
     */
    data class ShowRestoringPurchaseLoader(
        val verifyPurchase: Boolean,
    ) : ParentAreaEvent()
    object ShowKidsList : ParentAreaEvent()
    object ShowSettings : ParentAreaEvent()
    object ShowProfileSetup : ParentAreaEvent()
}
