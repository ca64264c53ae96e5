/*
 * Builds the tab list for a reacting-users screen and hands out one paging repository per tab.
 * init injects interactionsRepository and derives tabs from the counts once. getReactionFlow then
 * caches a pager per reaction type, where null stands for all types.
 */
package app.reactions

import androidx.lifecycle.ViewModel
import app.paging2.EntitiesRepository
import app.storage2.InteractionsRepository
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.model.interactions.InteractionsObjectType
import no.ixbevan.renvoria.android.data.model.interactions.ReactionType
import reactions3.ReactionsInfoData
import reactions3.ReactionsUserData

class ReactingUsersViewModel2(
    private val objectId: String,
    private val objectType: InteractionsObjectType,
    reactionsCounts: Map<ReactionType, Int>
) : ViewModel() {

    @Inject
    internal lateinit var interactionsRepository: InteractionsRepository

    val tabs: List<ReactionTab>

    private val flowCache = mutableMapOf<ReactionType?, EntitiesRepository>()

    init {
        RenvoriaApplication.getApplicationComponent(RenvoriaApplication.appContext).inject(this)
        // Types with a count of zero or less get no tab.
        val nonZeroCounts = reactionsCounts.filter { it.value > 0 }
        // The combined tab only makes sense when more than one reaction type is present
        val allTab = if (nonZeroCounts.size > 1) {
            listOf(ReactionTab.All(RenvoriaApplication.appContext.getString(R.string.reacting_users_tab_all)))
        } else {
            emptyList()
        }
        val specificTabs = nonZeroCounts.toList()
            .sortedWith(ReactionsInfoData.comparator)
            .map { (type, count) -> ReactionTab.Specific(count.toString(), type) }
        tabs = allTab + specificTabs
    }

    fun getReactionFlow(type: ReactionType?): EntitiesRepository =
        flowCache.getOrPut(type) {
            interactionsRepository.getReactionsPager(objectId, objectType, type)
        }
}
