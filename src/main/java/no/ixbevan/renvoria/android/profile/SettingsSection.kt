/*
 * Builds one settings section through a small DSL and hands its rows to
 * SettingsActivity.showSection. Constructing a section runs the builder block at once. The block
 * gets a SettingsSectionBuilder, whose add and addIf run nested blocks against one shared
 * SettingsItemBuilder. Each add* call there appends a SettingsItem to this section's items list.
 * After the block returns, the collected items are shown under the title in the order they were
 * added.
 */
package no.ixbevan.renvoria.android.profile

import com.renvoria.kids.R
import no.ixbevan.renvoria.android.controller.sharingaftergame.SocialMedia

class SettingsSection(
    private val title: String?,
    private val view: SettingsActivity,
    builder: SettingsSectionBuilder.() -> Unit
) {

    /**
     * Resolves the title resource through the activity before delegating, so the section only ever
     * stores the resulting string.
     */
    constructor(titleRes: Int, view: SettingsActivity, builder: SettingsSectionBuilder.() -> Unit) :
            this(view.getString(titleRes), view, builder)

    /**
     * Declared above init so the list already exists when init runs the builder; property
     * initializers and init blocks run in declaration order.
     */
    private val items = mutableListOf<SettingsItem>()

    /**
     * One factory is shared by every add block, and as an inner class it writes into this
     * section's items.
     */
    private val itemFactory = SettingsItemBuilder()

    init {
        runBuilder(builder)
    }

    private fun runBuilder(builder: SettingsSectionBuilder.() -> Unit) {
        SettingsSectionBuilder().builder()
        // A section whose builder added no rows is never shown, so a section with only false
        // addIf blocks disappears.
        if (items.isNotEmpty())
            view.showSection(title, *items.toTypedArray())
    }

    inner class SettingsItemBuilder {
        /**
         * Returns the item so each add* call hands the new SettingsItem back to its caller.
         */
        private fun addItem(item: SettingsItem): SettingsItem {
            items.add(item)
            return item
        }

        /**
         * A null text, prefilled text or hint becomes an empty string, and maxLength defaults to
         * 32.
         */
        fun addTextEdit(
            text: String? = null,
            preFilled: String? = null,
            hint: String? = null, maxLength: Int = 32,
            onChange: (String) -> Unit
        ) =
            addItem(
                SettingsItem(
                    type = SettingItemType.TEXTEDIT,
                    name = text ?: "",
                    hintText = hint ?: "",
                    preFilledText = preFilled ?: "",
                    textCallback = onChange,
                    maxTextLength = maxLength
                )
            )

        fun addSwitchFromResource(
            titleRes: Int,
            explanatoryTextRes: Int? = null,
            defaultValue: Boolean = false,
            onToggle: (Boolean) -> Unit
        ) =
            addSwitch(
                title = view.getString(titleRes),
                explanatoryText = explanatoryTextRes?.let { view.getString(it) },
                defaultValue = defaultValue,
                onToggle = onToggle
            )

        fun addSwitch(
            title: String,
            explanatoryText: String? = null,
            defaultValue: Boolean = false,
            onToggle: (Boolean) -> Unit
        ) =
            addItem(
                SettingsItem(
                    type = SettingItemType.SWITCH,
                    name = title,
                    explanatoryText = explanatoryText,
                    defaultValue = defaultValue,
                    toggleCallback = onToggle
                )
            )


        /**
         * Passes null explanatory text, so buttons built from a resource have no explanation line.
         */
        fun addButtonFromResource(resId: Int, icon: Int? = null, onClick: () -> Unit) =
            addButton(view.getString(resId), icon, null, onClick)

        fun addButton(title: String, icon: Int? = null, explanatoryText: String? = null, onClick: () -> Unit) =
            addItem(
                SettingsItem(
                    type = SettingItemType.BUTTON,
                    name = title,
                    icon = icon,
                    explanatoryText = explanatoryText,
                    clickCallback = onClick
                )
            )

        /**
         * Builds the same row as addBackButton from a string resource: ic_back_arrow, flipped
         * horizontally.
         */
        fun addButtonWithResource(resId: Int, onClick: () -> Unit) =
            addBackButton(view.getString(resId), onClick)

        fun addBackButton(title: String, onClick: () -> Unit) =
            addItem(
                SettingsItem(
                    type = SettingItemType.BUTTON,
                    name = title,
                    icon = R.drawable.ic_back_arrow,
                    flipIconHorizontally = true,
                    clickCallback = onClick
                )
            )

        /**
         * The callback receives the chosen item and its index from indexOf. With options
         * ["a","b","a"], picking either "a" reports 0, and an item not in the array reports -1.
         */
        fun addSpinner(options: Array<String>, spinnerSelectedOption: String? = null, onChange: (item: Any, position: Int) -> Unit) =
            addItem(
                SettingsItem(
                    type = SettingItemType.SPINNER,
                    spinnerOptions = options,
                    spinnerSelectedOption = spinnerSelectedOption,
                    spinnerCallback = { item ->
                        onChange.invoke(item, options.indexOf(item))
                    }
                )
            )

        /**
         * Drop-down and social-media rows set outsideOfCard, unlike the other row types built
         * here.
         */
        fun addDropDown(options: List<String>, selectedPosition: Int, onSelect: (Int) -> Unit) =
            addItem(
                SettingsItem(
                    type = SettingItemType.RENVORIA_DROP_DOWN,
                    outsideOfCard = true,
                    renvoriaDropDownItemList = options,
                    renvoriaDropDownSelectedPosition = selectedPosition,
                    renvoriaDropDownItemSelectedListener = onSelect
                )
            )

        fun addSocialMedia(medias: Array<SocialMedia>, onClick: (SocialMedia) -> Unit) =
            addItem(
                SettingsItem(
                    type = SettingItemType.SOCIAL_MEDIA,
                    outsideOfCard = true,
                    socialMedias = medias.toList(),
                    onSocialMediaClicked = onClick
                )
            )

        /**
         * The title comes from a resource, while the shown value text is passed in ready-made;
         * onChange may be null.
         */
        fun addSlider(titleRes: Int, hintIcon: Int, sliderValue: Int, sliderMinValue: Int, sliderMaxValue: Int, sliderText: String, onChange: ((Int) -> Unit)?) =
            addItem(
                SettingsItem(
                    type = SettingItemType.SLIDER,
                    name = view.getString(titleRes),
                    hintIconText = hintIcon,
                    sliderValue = sliderValue,
                    sliderValueText = sliderText,
                    sliderMinValue = sliderMinValue,
                    sliderMaxValue = sliderMaxValue,
                    sliderCallback = onChange
                )
            )
    }

    inner class SettingsSectionBuilder {
        fun add(builder: SettingsItemBuilder.() -> Unit) {
            itemFactory.builder()
        }

        /**
         * With a false condition the block never runs, so none of its rows are added.
         */
        fun addIf(condition: Boolean, builder: SettingsItemBuilder.() -> Unit) {
            if (condition)
                itemFactory.builder()
        }
    }
}
