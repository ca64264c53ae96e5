/*
 * Holds the reward screen's flags and, after field injection of navigation storage and analytics,
 * takes the stored item for the id out of storage, keeping it only if it is a game character.
 */
package app.viewmodel.factories

import androidx.lifecycle.ViewModel
import app.media.NavigationGlobalStorage
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.ui.components.character.RenvoriaGameCharacterUiData
import javax.inject.Inject

class GameRewardClaimViewModel(
    dataId: Int,
    val isStaticImage: Boolean,
    val backgroundColor: Int?
) : ViewModel() {

    /**
     * This init must stay above character, because initializers run in declaration order and
     * navigationGlobalStorage must already be injected when character reads it.
     */
    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    @Inject
    lateinit var navigationGlobalStorage: NavigationGlobalStorage
    @Inject
    lateinit var analytics: Analytics

    var character = navigationGlobalStorage.removeItem(dataId) as? RenvoriaGameCharacterUiData
        private set

}
