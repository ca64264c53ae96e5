/*
 * Holds LiveData about an inviter and an experience id, seeded once from SyvaVelRepository when
 * the view model is constructed. The repository is field-injected from the application component
 * in the first init block.
 */
package app.syvavel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.postMutableValue
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class SyvaVelViewModel : ViewModel() {
    @Inject
    lateinit var syvaVelRepository: SyvaVelRepository

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.getAppContext()).inject(this)
    }

    private val experienceLiveData = MutableLiveData<String?>()
    private val stateLiveData = MutableLiveData<String?>(null)
    private val inviterLiveData = MutableLiveData<InviterData>()

    /**
     * Must stay below the injecting init block, because initialisers run in declaration order.
     * Reading syvaVelRepository earlier would throw UninitializedPropertyAccessException.
     */
    init {
        inviterLiveData.postMutableValue(InviterData(syvaVelRepository.invitedUsername, syvaVelRepository.inviterAvatar?.image))
        experienceLiveData.postMutableValue(syvaVelRepository.playerId?.orgId)
    }

    data class InviterData(
        val name: String?,
        val profileImage: String?,
    )
}
