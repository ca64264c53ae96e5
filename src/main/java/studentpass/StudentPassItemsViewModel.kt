/*
 * Builds the rows for a sheet listing what a pass includes, choosing the content from mode. Three
 * modes return fixed lists built by their own helpers. Each of these starts with the sticker and a
 * section title and adds cards from accountManager.studentPassFeatureSet where an entry exists.
 * The remaining modes go through a general path that starts from FeatureCatalog.getFeatures(). For
 * STUDENT_PASS only, that path also adds the account's features, split into question features and
 * other sections. mode is read on each buildItems call, so set it before calling.
 */
package studentpass

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import layout.CardViewData
import app.layout.Insets
import com.renvoria.kids.R
import app.android.dpToPxRounded
import app.android.format2
import app.android.isNotNullOrBlank
import app.android.unboxOrZero
import app.home.HomeCardItem
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.quamerel.enumClass.QuameRelFeature2
import app.onboarding2.FeatureCatalog
import app.viewmodel.IncludedInYourPassBottomSheet.PassMode
import app.recyclerview.RecyclerViewGenericModelGroupData
import app.recyclerview.RecyclerViewImageAndTextData
import app.android.DimensionUtils.dpToPxRounded

class StudentPassItemsViewModel @Inject constructor(
    private val accountManager: AccountManager
) : ViewModel() {

    /**
     * Defaults to STUDENT_PASS, the only mode whose general path adds the account's own features.
     */
    var mode: PassMode = PassMode.STUDENT_PASS

    /**
     * Orders rows by their id's value in FeatureCatalog.blockTypes. compareValues puts ids with no
     * entry first, and any element that is not a HomeCardItem throws ClassCastException.
     */
    class FeatureOrderComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            return compareValues(FeatureCatalog.blockTypes[(o1 as HomeCardItem).id], FeatureCatalog.blockTypes[(o2 as HomeCardItem).id])
        }
    }

    /**
     * Same scheme keyed by FeatureCatalog.questionFeatures. It is used on the per-feature section
     * groups, whose ids equal their inner item's id.
     */
    class SectionOrderComparator : Comparator<Any> {
        override fun compare(o1: Any, o2: Any): Int {
            return compareValues(FeatureCatalog.questionFeatures[(o1 as HomeCardItem).id], FeatureCatalog.questionFeatures[(o2 as HomeCardItem).id])
        }
    }

    fun buildItems(): List<Any> {
        val featureQuestionTypeItems = ArrayList<Any>()
        val featureOtherTypeItems = ArrayList<Any>()

        // These modes skip the lists below entirely; any other mode falls through to the general
        // path.
        when (mode) {
            PassMode.STUDY_GROUP -> {
                return buildStudyGroupItems()
            }
            PassMode.ADVANCE_STUDY_MODES -> {
                return buildAdvanceStudyModes()
            }
            PassMode.NEW_GAME_MODES -> {
                return buildNewGameModes()
            }
            else -> {}
        }

        // Catalog features seed the question list in every general-path mode, so the empty check
        // below also depends on what getFeatures returns.
        featureQuestionTypeItems.addAll(FeatureCatalog.getFeatures())

        if (mode == PassMode.STUDENT_PASS) {
            // A null feature set adds nothing; names that are blank, or that Feature.toEnum does
            // not map, are skipped.
            accountManager.studentPassFeatureSet?.forEach { featureModel ->
                if (featureModel.name.isNotNullOrBlank()) {
                    Feature.toEnum(featureModel.name)?.let { feature ->
                        if (Feature.isQuestionFeature(feature)) {
                            // Question features join the shared question list, which is sorted
                            // later with FeatureOrderComparator.
                            buildFeatureItem(feature)?.let { item ->
                                featureQuestionTypeItems.add(item)
                            }
                        } else {
                            // Every other feature becomes its own card group with the item's id
                            // and 16/4/16/4 insets, ordered later with SectionOrderComparator.
                            buildFeatureItem(feature)?.let { item ->
                                featureOtherTypeItems.add(RecyclerViewGenericModelGroupData(item.id, listOf(item), cardViewData = CardViewData(margins = Insets(16, 4, 16, 4))))
                            }
                        }
                    }
                }
            }
        }

        // When there is nothing to show, no sticker or title is added either.
        if (featureQuestionTypeItems.isEmpty() && featureOtherTypeItems.isEmpty()) return emptyList()

        // Resulting order: the sticker, then the question title and a single grouped card when
        // there are question items, then the sorted section cards.
        val items = arrayListOf<Any>().apply {
            add(FeatureCatalog.createWoodChuckSticker())

            if (featureQuestionTypeItems.isNotEmpty()) {
                add(FeatureCatalog.createQuestionMediaTitle(R.string.included_in_your_plan_bottom_sheet_question_and_media_type_header_text))

                add(RecyclerViewGenericModelGroupData(
                    "id_question_list",
                    itemList = featureQuestionTypeItems.sortedWith(FeatureOrderComparator()),
                    cardViewData = CardViewData(margins = Insets(16, 16, 16, 4))
                ))
            }

            addAll(featureOtherTypeItems.sortedWith(SectionOrderComparator()))
        }

        return items
    }

    /**
     * Returns null when either the text or the drawable id is -1; callers use let, so such
     * features produce no row.
     */
    private fun buildFeatureItem(feature: Feature): RecyclerViewImageAndTextData? {
        return if (feature.text != -1 && feature.drawable != -1) {
            FeatureCatalog.createFeature(feature.name, feature.text, feature.drawable)
        } else {
            null
        }
    }

    /**
     * Wraps a single image-and-text row in a group card sharing the same id. A missing subTitle
     * becomes an empty string, and margin sets only the top inset, defaulting to 4.
     */
    private fun buildGameModeItem(
        id: String,
        @StringRes title: Int,
        @DrawableRes icon: Int,
        @StringRes subTitle: Int? = null,
        margin: Int = 4
    ): RecyclerViewGenericModelGroupData {
        return RecyclerViewGenericModelGroupData(
            id,
            itemList = listOf(
                RecyclerViewImageAndTextData(
                    id,
                    RenvoriaApplication.getAppContext().getString(title),
                    subTitle?.let { RenvoriaApplication.getAppContext().getString(it) } ?: "",
                    icon,
                    imageUrl = "",
                    width = dpToPxRounded(64)
                )
            ),
            cardViewData = CardViewData(Insets(16, margin, 16, 4))
        )
    }

    /**
     * Always returns the sticker, the title and the three fixed game modes. The player limit card
     * between them appears only when the feature set has a CREATE_CHALLENGE_PLAYER_LIMIT entry.
     */
    private fun buildNewGameModes(): MutableList<Any> {
        return ArrayList<Any>().apply {
            add(FeatureCatalog.createWoodChuckSticker())

            add(
                FeatureCatalog.createQuestionMediaTitle(
                    R.string.plan_overview_game_experience_section
                )
            )

            // Matching compares the enum's toString with the model name, and only the first match
            // is used.
            accountManager.studentPassFeatureSet?.firstOrNull { featureModel ->
                featureModel.name == Feature.CREATE_CHALLENGE_PLAYER_LIMIT.toString()
            }?.let { playerLimitFeature ->
                val numericQuantifier = playerLimitFeature.getNumericQuantifier()
                // The quantifier from the feature model is passed to format2 on the player-limit
                // title string.
                add(RecyclerViewGenericModelGroupData(
                    id = "CREATE_CHALLENGE_PLAYER_LIMIT",
                    itemList = listOf(
                        RecyclerViewImageAndTextData(
                            id = "CREATE_CHALLENGE_PLAYER_LIMIT",
                            title = RenvoriaApplication.getAppContext().getString(
                                R.string.plan_overview_player_limit
                            ).format2(numericQuantifier),
                            subTitle = RenvoriaApplication.getAppContext().getString(
                                R.string.student_pass_player_limit_sub_title
                            ),
                            drawableRes = R.drawable.ic_player_limit_max,
                            imageUrl = "",
                            width = dpToPxRounded(64)
                        )
                    ),
                    cardViewData = CardViewData(Insets(16, 8, 16, 4))
                ))
            }

            add(
                buildGameModeItem(
                    "color_kingdoms",
                    R.string.student_pass_color_kingdom_game_mode_title,
                    R.drawable.ic_color_kingdoms
                )
            )

            add(
                buildGameModeItem(
                    "treasure_trove",
                    R.string.student_pass_treasure_trove_game_mode_title,
                    R.drawable.ic_treasure_trove
                )
            )

            add(
                buildGameModeItem(
                    "submarine_squad",
                    R.string.student_pass_submarine_squad_game_mode_title,
                    R.drawable.ic_submarine_squad
                )
            )
        }
    }

    /**
     * A fixed list that does not consult the account; only the first card passes 8 as its top
     * inset, and the rest use the default 4.
     */
    private fun buildAdvanceStudyModes(): MutableList<Any> {
        return ArrayList<Any>().apply {
            add(FeatureCatalog.createWoodChuckSticker())

            add(
                FeatureCatalog.createQuestionMediaTitle(
                    R.string.student_pass_advanced_study_mode_title
                )
            )

            add(
                buildGameModeItem(
                    "study_goals",
                    R.string.student_pass_study_goals_title,
                    R.drawable.ic_study_goals,
                    R.string.student_pass_study_goals_sub_title,
                    8
                )
            )

            add(
                buildGameModeItem(
                    "game_navigation",
                    R.string.student_pass_game_navigation_title,
                    R.drawable.ic_game_navigation,
                    R.string.student_pass_game_navigation_sub_title
                )
            )

            add(
                buildGameModeItem(
                    "test_yourself",
                    R.string.student_pass_test_yourself_title,
                    R.drawable.ic_test_yourself,
                    R.string.student_pass_test_yourself_sub_title
                )
            )

            add(
                buildGameModeItem(
                    "course_summary",
                    R.string.student_pass_course_summary_title,
                    R.drawable.ic_course_summary,
                    R.string.student_pass_course_summary_sub_title
                )
            )
        }
    }

    /**
     * Always shows the sticker and the title. One study group card is added only when the account
     * has a CREATE_STUDY_GROUP entry and either count is positive.
     */
    private fun buildStudyGroupItems(): MutableList<Any> {
        return arrayListOf<Any>().apply {
            add(FeatureCatalog.createWoodChuckSticker())

            add(
                FeatureCatalog.createQuestionMediaTitle(
                    R.string.plan_overview_training_and_courses_section
                )
            )

            val studyGroupFeatureItem = accountManager.studentPassFeatureSet?.firstOrNull { featureModel ->
                featureModel.name == Feature.CREATE_STUDY_GROUP.toString()
            }

            studyGroupFeatureItem?.let { featureModel ->
                val feature = Feature.toEnum(featureModel.name)
                val numStudyGroups = featureModel.getNumericQuantifier()
                // The member count comes from a separate CREATE_STUDY_GROUP_MEMBERS entry; when
                // that entry or its quantifier is missing, the chain is null before unboxOrZero.
                val numStudyGroupMembers = accountManager.studentPassFeatureSet?.firstOrNull { featureModel ->
                    featureModel.name == Feature.CREATE_STUDY_GROUP_MEMBERS.toString()
                }?.getNumericQuantifier().unboxOrZero()

                // Example: 3 groups and 0 members still adds the card, while 0 and 0 adds nothing
                // beyond the title.
                if (numStudyGroups > 0 || numStudyGroupMembers.toInt() > 0) {
                    // The title is formatted with the group count and the subtitle with the member
                    // count, using CREATE_STUDY_GROUP's name string and drawable from
                    // QuameRelFeature2.
                    add(
                        RecyclerViewGenericModelGroupData(
                            id = feature.toString(),
                            itemList = listOf(
                                RecyclerViewImageAndTextData(
                                    id = feature?.name ?: "",
                                    title = RenvoriaApplication.getAppContext().getString(
                                        QuameRelFeature2.CREATE_STUDY_GROUP.featureNameId
                                    ).format2(numStudyGroups),
                                    subTitle = RenvoriaApplication.getAppContext().getString(
                                        R.string.plan_overview_group_members_feature_title
                                    ).format2(numStudyGroupMembers),
                                    drawableRes = QuameRelFeature2.CREATE_STUDY_GROUP.drawableId,
                                    imageUrl = "",
                                    width = dpToPxRounded(64)
                                )
                            ),
                            cardViewData = CardViewData(Insets(16, 8, 16, 4))
                        )
                    )
                }
            }
        }
    }

}
