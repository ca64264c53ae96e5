/*
 * Holds the selection state for student pass coupon groups and their items, and turns the current
 * pass info into checkbox rows for a recycler view. buildItems reads currentCoupon and emits one
 * group header per item group, followed by that group's items. It also records which selectable
 * item ids belong to each group. setSelected uses that record to toggle a whole group at once,
 * rebuilds the rows from the shared selection maps, and republishes them along with whether
 * anything is selected. refreshCoupons only asks the manager to reload and does not rebuild the
 * rows itself.
 */
package studentpass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.HomeCardItem
import app.layout.Insets
import com.renvoria.kids.R
import app.recyclerview.RecyclerViewLabelData
import javax.inject.Inject
import app.android.dpToPxRounded
import app.android.orFalse
import kotlinx.coroutines.launch
import app.api.getCurrentLanguage
import app.network2.NetworkModule
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinItemData
import no.ixbevan.renvoria.android.data.appmodel.teltalin.TeltaLinItemGroupData
import no.ixbevan.renvoria.android.ui.components.RenvoriaUpsellTag
import app.collection.StudentPassManager
import app.recyclerview.RecyclerViewCheckboxLabelData
import app.studentpass2.RecyclerViewSelectableFeatureCardData
import no.ixbevan.renvoria.android.profile.Language
import app.android.DimensionUtils.dpToPxRounded

class StudentPassCouponViewModel @Inject constructor(
    private val studentPassManager: StudentPassManager,
    private val accountManager: AccountManager
) : ViewModel() {

    /**
     * Checked state per row id, covering both group names and item ids; rows without an entry
     * render unchecked.
     */
    private val selectionStates = mutableMapOf<String, Boolean>()
    /**
     * Maps each group name to the ids of its items that are not coming soon; each group's entry is
     * rewritten on every buildItems call.
     */
    private val groupItemIds = mutableMapOf<String, List<String>>()
    /**
     * Ids that count as chosen; toggling a group adds or removes its member ids rather than the
     * group name.
     */
    private val selectedIds = mutableSetOf<String>()

    private val itemsLiveData = MutableLiveData<List<HomeCardItem>>()
    /**
     * Exposed as LiveData so observers cannot post values; in this class only setSelected writes
     * it.
     */
    fun getItemsLiveData() = itemsLiveData as LiveData<List<HomeCardItem>>

    private val canContinueLiveData = MutableLiveData<Boolean>()
    fun getCanContinueLiveData() = canContinueLiveData as LiveData<Boolean>

    /**
     * Returns a copy, so later toggles do not change a list already handed out.
     */
    fun getSelectedIds() = selectedIds.toList()

    fun canUpgrade(): Boolean {
        return accountManager.canUpgradeStandardSubscription()
    }

    fun getCouponLiveData() = studentPassManager.combinedStudentPassLiveData()

    val mostPremiumPlatform get() = accountManager.mostPremiumStandardSubscription?.platform

    val currentCoupon: StudentPassManager.StudentPassInfo?
        get() = studentPassManager.studentPassInfo

    fun setSelected(id: String, selected: Boolean) {
        // A group name expands here only after buildItems has recorded its members. If all of a
        // group's items are coming soon, its list is empty, so takeIf drops it and the group name
        // itself is treated as a single id.
        val groupIds = groupItemIds[id].takeIf { !it.isNullOrEmpty() }

        if (groupIds != null) {
            // Example: group A has available items x and y and coming-soon item z. setSelected(A,
            // true) marks x, y and A checked and leaves selectedIds as {x, y}, while z stays
            // unchecked.
            groupIds.forEach { groupId ->
                selectionStates[groupId] = selected

                if (selected) {
                    selectedIds += groupId
                } else {
                    selectedIds -= groupId
                }
            }
        } else if (selected) {
            selectedIds += id
        } else {
            selectedIds -= id
        }

        selectionStates[id] = selected

        // Rows are rebuilt from selectionStates so the header and item checkboxes reflect the new
        // state.
        itemsLiveData.value = buildItems()

        // Continue is allowed once at least one id is selected.
        canContinueLiveData.value = selectedIds.isNotEmpty()
    }

    fun refreshCoupons() {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            studentPassManager.loadStudentPass(refresh = true)
        }
    }

    /**
     * false sorts before true, so available items come before coming-soon ones;
     * non-TeltaLinItemData elements throw.
     */
    class ComingSoonComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            return o1.comingSoon compareTo o2.comingSoon
        }

        private val Any.comingSoon inline get() = (this as TeltaLinItemData).comingSoon
    }

    /**
     * An included group gets a teal tag showing the upgrade plan name (empty when that is null)
     * and is enabled only when canUpgrade is true. A group that is not included gets a gray tag
     * with a fixed label and is always enabled.
     */
    private fun buildGroupItem(groupData: TeltaLinItemGroupData, canUpgrade: Boolean): RecyclerViewCheckboxLabelData {
        return RecyclerViewCheckboxLabelData(
            id = groupData.name,
            text = groupData.getName(getCurrentLanguage() ?: Language.ENGLISH),
            isChecked = selectionStates[groupData.name] ?: false,
            margin = Insets(16, 24, 24, 8),
            showUpsellTag = groupData.included,
            isEnabled = canUpgrade || !groupData.included,
            upsellTagTheme = when {
                groupData.included -> RenvoriaUpsellTag.UpsellTheme.TEAL
                else -> RenvoriaUpsellTag.UpsellTheme.GRAY
            },
            upsellTagText = when {
                groupData.included -> currentCoupon?.upgradePlanName
                else -> RenvoriaApplication.getAppContext().getString(R.string.student_pass_upsell_renvoria_edu)
            }.orEmpty(),
            upsellTagIcon = R.drawable.ic_upsell_1_small
        )
    }

    /**
     * itemsEnabled is the group's included flag, so items of a group that is not included render
     * disabled; only coming-soon items get the extra label text.
     */
    private fun buildCouponItem(itemData: TeltaLinItemData, itemsEnabled: Boolean): RecyclerViewSelectableFeatureCardData {
        return RecyclerViewSelectableFeatureCardData(
            id = itemData.id,
            imageUrl = NetworkModule.getImageUrlWithWidth(
                imageId = itemData.logo?.id,
                width = dpToPxRounded(64)
            ),
            featureName = itemData.getTitle(getCurrentLanguage() ?: Language.ENGLISH),
            featureBy = itemData.getSubTitle(getCurrentLanguage() ?: Language.ENGLISH),
            featureDescription = itemData.getDescription(getCurrentLanguage() ?: Language.ENGLISH),
            isChecked = selectionStates[itemData.id] ?: false,
            comingSoon = itemData.comingSoon,
            comingSoonText = when {
                itemData.comingSoon -> RenvoriaApplication.getAppContext().getString(R.string.student_pass_teacher_create_pass_coming_soon_text)
                else -> null
            },
            isEnabled = itemsEnabled
        )
    }

    fun buildItems(): List<HomeCardItem> {
        val studentPass = currentCoupon

        // With no pass or no teltaLin data this yields an empty list and leaves groupItemIds as it
        // was.
        val teltaLin = studentPass?.teltaLin ?: return emptyList()

        return teltaLin.itemGroups.flatMap { teltaLinItemGroupData ->
            val itemGroupsIds = mutableListOf<String>()

            arrayListOf<HomeCardItem>().apply {
                // The header's enabled state comes from the pass's own canUpgrade flag, which
                // defaults to false when null, not from accountManager.
                add(buildGroupItem(teltaLinItemGroupData, currentCoupon?.canUpgrade.orFalse()))

                // sortedWith is stable, so available items keep their relative order and move
                // ahead of coming-soon ones.
                teltaLinItemGroupData.items.sortedWith(ComingSoonComparator()).forEach { teltaLinItem ->
                    if (!teltaLinItem.comingSoon) {
                        // Coming-soon items are shown but never recorded, so a group toggle cannot
                        // select them.
                        itemGroupsIds += teltaLinItem.id
                    }

                    add(buildCouponItem(teltaLinItem, teltaLinItemGroupData.included))
                }

                // A repeated group name overwrites the earlier entry.
                groupItemIds += teltaLinItemGroupData.name to itemGroupsIds
            }
        }
    }
}
