/*
 * Backs a theme and skin picker sheet, where sheetState decides what is shown and every exposed
 * LiveData and flow is derived from it. While the skins sheet is open, downloaded standard and
 * rewards skins become titled sections keyed by subscription product. Free packs and
 * already-unlocked products get no upsell logo, and the rewards block is merged in as the second
 * section. A separate flow pairs the current skin selection with its mode and its entry in the
 * combined skin list. With no sheet state, sections are empty and the non-skin button labels
 * apply.
 */
package app.skin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.lastOrNull
import app.api.splitQuantifiers
import app.device.EvaluateWrapper
import app.media.NavigationGlobalStorage
import app.provider.fonts.FontLoadListener
import app.skin2.SkinData
import app.theme.ThemeSection
import com.renvoria.kids.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.UserType
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.data.ThemeRepository
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository

class ThemeSelectionViewModel(
    private val themeRepository: ThemeRepository,
    private val themeManager: FontLoadListener,
    private val accountManager: AccountManager,
    private val workspaceManager: RenvoriaWorkspaceManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val navigationGlobalStorage: NavigationGlobalStorage,
    private val skinsRepository: SkinsRepository,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * sectionsFlow reads this through asFlow, which emits only once a value has been set, so the
     * pairing there waits for a first selection.
     */
    private var skinSelection: MutableLiveData<SkinListItem?> = MutableLiveData()

    sealed class SheetState {
        data class Skins(val position: String) : SheetState()
    }

    data class BottomSheetData(val state: Int, val animate: Boolean)

    /**
     * Null means no sheet is open. Sections, both button labels, sectionsFlow and the section
     * titles all branch on this value.
     */
    private val sheetState: MutableLiveData<SheetState?> = MutableLiveData(null)

  /**
   * switchMap drops the previous source whenever the sheet state changes, so only the current
   * sheet's repository flows stay observed.
   */
  private val sections: LiveData<List<ThemeSection>> = sheetState.switchMap { state ->
      when (state) {
          is SheetState.Skins -> combineSkins(
              skinsRepository.getDownloadedSkins().filterSkins(true),
              skinsRepository.getDownloadedRewardsSkins().filterSkins(false)
          )
          null -> MutableLiveData<List<ThemeSection>>(emptyList())
      }
  }
    val previewButtonRes: LiveData<Int> = sheetState.map {
        if (it is SheetState.Skins) {
            R.string.creator_theme_preview_tablet_button
        } else {
            R.string.creator_theme_preview_desktop_button
        }
    }

    private val bottomSheetState = MutableStateFlow(BottomSheetData(3, false))

    val bottomSheetData: StateFlow<BottomSheetData> = bottomSheetState.asStateFlow()

    val previewButtonText: LiveData<EvaluateWrapper> = sheetState.map { state ->
        when (state) {
            is SheetState.Skins -> EvaluateWrapper { ctx -> ctx.getString(R.string.skins_profile_select_skin_button) }
            else -> EvaluateWrapper { ctx -> ctx.getString(R.string.creator_theme_selection_title) }
        }
    }

    private val selectionStateFlow = MutableStateFlow(InitialSelectionState)

    val selectionState = selectionStateFlow.asStateFlow()

      // Emits the selected skin's mode together with the matching skin while the skins sheet is shown
      private val sectionsFlow = sheetState.asFlow().transformLatest { sheet ->
          val flow = if (sheet is SheetState.Skins) {
             // transformLatest cancels this combine whenever the sheet changes. Each emission
             // looks up the mode for the selected skin's unique name and pairs it with the
             // matching skin, or with null when no combined skin has that name. The state starts
             // eagerly with null.
             skinSelection.asFlow().combine(skinsRepository.getCombinedSkins()) { selection, skins ->
                 val selectedName = (selection as SkinListItem.Skin?)?.skin?.uniqueName
                 val mode = skinsRepository.getSkinMode(selectedName)
                 Pair(mode, skins.find { it.uniqueName == selectedName })
             }
          } else {
              // Leaving the skins sheet emits nothing, so the state keeps its last pair rather
              // than resetting.
              emptyFlow()
          }
          emitAll(flow)
      }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Turns one downloaded-skin list into sections. The null key collects the standard section:
     * skin packs (only when isStandardSkins is true) plus any skin whose pack is named in the free
     * SKIN_PACKS feature. Other skins go under their subscription product and are left out when no
     * product is found.
     */
    private fun Flow<List<SkinData>>.filterSkins(
        isStandardSkins: Boolean
    ): Flow<List<ThemeSection>> = map { skins ->
        val defaultName = skinsRepository.getDefaultSkinName()
        val sectionMap = mutableMapOf<Product?, MutableList<SkinListItem>>()
        val newSelectedSkins = mutableSetOf<Product>()
        if (isStandardSkins) {
            sectionMap.addProductList(list = skinsRepository.getSkinPacks().markSelectedSkins(defaultName))
        }
        // The names of packs granted for free come from the SKIN_PACKS entry of the account's free
        // feature set, split by splitQuantifiers.
        val freeFeatures = accountManager.freeFeatureSet?.find {
            it.name == Feature.SKIN_PACKS.toString()
        }.splitQuantifiers()

        val unlockedSkins = accountManager.skinPackCodes
        skins.forEach { skin ->
            if (freeFeatures.contains(skin.skinPackName)) {
                sectionMap.addProductList(list = listOf(skin).markSelectedSkins(defaultName))
            } else {
                val product = subscriptionRepository.getProductForThemePack(skin.skinPackName, Feature.SKIN_PACKS)
                if (product != null) {
                    sectionMap.addProductList(product, listOf(skin).markSelectedSkins(defaultName))
                    // Products whose pack code the account already holds are collected so
                    // groupSections can turn off their upsell logo.
                    if (unlockedSkins.contains(skin.skinPackName)) {
                        newSelectedSkins.add(product)
                    }
                }
            }
        }

        sectionMap.groupSections(newSelectedSkins)

    }

    private fun combineSkins(
        first: Flow<List<ThemeSection>>,
        second: Flow<List<ThemeSection>>
    ): LiveData<List<ThemeSection>> {
        // Places the last rewards section second, renamed with the rewards title, so [Standard, A,
        // B] becomes [Standard, Rewards, A, B]. Requiring a non-empty sectionList keeps index 1 in
        // range. Otherwise the list passes through unchanged and no rewards section is shown.
        return first.combine(second) { sectionList, rewardList ->
            val reward = rewardList.lastOrNull()
            if (reward != null && reward.themes.isNotEmpty() && sectionList.isNotEmpty()) {
                val title = RenvoriaApplication.getAppContext().resources.getString(R.string.skins_rewards_skins)
                val rewardsSection = reward.copy(title = title)
                sectionList.toMutableList().apply { add(1, rewardsSection) }
            } else {
                sectionList
            }
        }.asLiveData(viewModelScope.coroutineContext)
    }

    private fun MutableMap<Product?, MutableList<SkinListItem>>.addProductList(
        product: Product? = null,
        list: List<SkinListItem>
    ) {
        // Appends to the key's existing list, so a repeated product or the null key accumulates
        // skins in arrival order instead of replacing earlier ones.
        this[product] = (this[product] ?: mutableListOf()).apply {
            addAll(list)
        }
    }

    /**
     * Flags each skin whose unique name equals the given name. filterSkins passes the repository's
     * default skin name, so that skin is the one marked default.
     */
    private fun List<SkinData>.markSelectedSkins(selectedSkin: String?): List<SkinListItem> = map {
        SkinListItem.Skin(
            skin = it,
            isDefaultSkin = it.uniqueName == selectedSkin
        )
    }

    private fun Map<Product?, List<SkinListItem>>.groupSections(
        newSelectedSkins: Set<Product>
    ): List<ThemeSection> {
        // Sorting by ordinal with null as -1 puts the standard section first, so keys {ordinal 2,
        // null, ordinal 0} come out as null, 0, 2. upsellLogo is true only for a non-null product
        // that is not in newSelectedSkins.
        return toSortedMap(compareBy<Product?> { it?.ordinal ?: -1 })
            .map { productListItem ->
                ThemeSection(
                    title = productSectionTitle(productListItem.key),
                    upsellProduct = productListItem.key,
                    upsellLogo = !newSelectedSkins.contains(productListItem.key) && productListItem.key != null,
                    themes = productListItem.value
                )
            }
    }

    /**
     * Covers the sealed sheet state plus null exhaustively. It reads the current value at call
     * time, so titles follow whichever sheet is open when filterSkins runs.
     */
    private fun productSectionTitle(product: Product?) = when (sheetState.value) {
        is SheetState.Skins -> skinSectionTitle(product)
        null -> themeSectionTitle(product)
    }

          private fun themeSectionTitle(product: Product?): String = when (product) {
              null -> RenvoriaApplication.getAppContext().resources.getString(R.string.renvoria_themes_section_title)
              else -> {
                  val resources = RenvoriaApplication.getAppContext().resources
                  // Falls back to an empty title when the product returns no string for the
                  // account's user type.
                  product.getString(resources, UserType.getByUsage(accountManager)) ?: ""
              }
          }

          /**
           * A null product is the standard section, and every product section gets the same
           * premium title.
           */
          private fun skinSectionTitle(product: Product?): String {
              val resources = RenvoriaApplication.getAppContext().resources
              val res =
                  if (product == null) R.string.skins_standard_skins else R.string.skins_premium_skins
              return resources.getString(res)
      }
}
