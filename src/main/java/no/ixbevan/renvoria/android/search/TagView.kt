/*
 * Renders one search filter tag as a card that shows either fixed text or a spinner of tag
 * options, and tracks whether the tag is in a pressed, selected state. A caller calls bind first,
 * which finds the child views and shows the text or the spinner. For a tag list, bind also builds
 * a TagSpinnerAdapter through setOptions. A user's choice in the spinner flows through the
 * item-selected listener into the pressed colors, the pressed flag and the TagClickListener
 * callbacks. The pressed flag and the shared colorConfiguration decide which colors
 * showPressedState, showDefaultState and updateColors apply, and they also drive isPressed and
 * touch interception.
 */
package no.ixbevan.renvoria.android.search

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import fonts.FontUtils
import cards.TagClickListener
import com.renvoria.kids.R
import discover.SearchFilterType
import java.util.Locale
import no.ixbevan.renvoria.android.account.RenvoriaArrayAdapter
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.restapi.models.SignificantTag

class TagView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Each default is read from the app's color resources when an instance is built, so
     * ColorConfiguration() gives the app palette; spinnerBackgroundColor tints the dropdown popup.
     */
    data class ColorConfiguration(
        val defaultBackgroundColor: Int = RenvoriaApplication.colorFromResource(R.color.colorBackground),
        val backgroundPressedColor: Int = RenvoriaApplication.colorFromResource(R.color.blue2),
        val defaultTextColor: Int = RenvoriaApplication.colorFromResource(R.color.colorText1),
        val textPressedColor: Int = RenvoriaApplication.colorFromResource(R.color.colorTextLight),
        val spinnerBackgroundColor: Int = RenvoriaApplication.colorFromResource(R.color.colorGrayBackground)
    )

    /**
     * titleId is the string resource that setOptions places as the spinner's first, title entry.
     */
    enum class OptionType(val titleId: Int) {

        GRADE(R.string.grade),
        LANGUAGE(R.string.language),
        DYNAMIC_TITLE_TYPE(0), // Title is taken from the selected tag instead of a string resource
        GAME_MODE(R.string.report_filter_game_mode),
        HOSTED_BY(R.string.hosted_by),
        PLAYED_GAMES(R.string.played_games),
        NONE(R.string.none)
    }

    private var listener: TagClickListener? = null
    private var searchFilterType: SearchFilterType? = null
    private var textView: TextView? = null
    private var spinner: RenvoriaSpinner? = null
    private var container: View? = null
    /**
     * Replaced as a whole by setColors or setColorValues, which then reapply the colors for the
     * current state.
     */
    private var colorConfiguration = ColorConfiguration()
    /**
     * True whenever bind received a non-null tag list, even an empty one; it selects spinner
     * handling over plain-text handling in the color and text methods.
     */
    private var hasOptions = false
    /**
     * False until the spinner's first selection callback, which is only recorded; once true it
     * stays true, including across later bind calls.
     */
    private var itemSelected = false
    /**
     * Backs the overridden isPressed, so isPressed reports the selected look rather than the
     * framework's touch press state.
     */
    private var pressed = false
    /**
     * When false, a user selection keeps the default colors and touches are not intercepted;
     * showPressedState does not check it.
     */
    private var colorChangeOnPress = true

    /**
     * Builds the spinner list as one title entry followed by every tag, then styles the spinner.
     * For tags [A, B, C] and GRADE the list is [Grade, A, B, C]; with DYNAMIC_TITLE_TYPE and
     * selectedItemIndex 1 it is [B, A, B, C], so selectedItemIndex must lie inside tags.
     */
    private fun setOptions(tags: List<SignificantTag>?, titleType: OptionType, removeTitle: Boolean, selectedItemIndex: Int, onOptionSelected: ((search: SearchFilterType?, position: Int) -> Unit?)?) {
        val tagList = ArrayList<String>(tags?.size ?: 0)
        if (titleType != OptionType.DYNAMIC_TITLE_TYPE) {
            tagList.add(context.getString(titleType.titleId))
        }
        if (tags != null) {
            if (titleType == OptionType.DYNAMIC_TITLE_TYPE) {
                tagList.add(tags[selectedItemIndex].string)
            }
            for (tag in tags) {
                tagList.add(tag.string)
            }
        }
        val adapter = TagSpinnerAdapter(context, R.layout.tag_spinner_item, tagList)
        adapter.setFont(FontUtils.getFont(context, R.string.renvoriaFontBold))
        adapter.setTextColor(colorConfiguration.defaultTextColor)
        adapter.setDropDownViewResource(R.layout.tag_dropdown_spinner_item)
        spinner?.adapter = adapter
        // Runs after the adapter is attached; from then on the list holds only the tags.
        if (removeTitle) {
            adapter.removeTitle()
        }

        // Opens the popup one tag height below the spinner's top, so it starts under the card.
        spinner?.dropDownVerticalOffset = resources.getDimensionPixelSize(R.dimen.tagViewHeight)
        spinner?.setPopupBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_corners_4dp))
        spinner?.popupBackground?.setTint(colorConfiguration.spinnerBackgroundColor)

        spinner?.backgroundTintList = ColorStateList.valueOf(colorConfiguration.defaultTextColor)
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: android.view.View, position: Int, id: Long) {
                // Skip selections not made by the user once the first selection has happened
                if (spinner?.hasUserInteraction() != false || !itemSelected) {

                    // The first callback only sets itemSelected below; colors and listeners react
                    // from the second one on.
                    if (itemSelected) {
                        // Position 0 with id 1 can only occur after the title was removed, because
                        // getItemId then adds one; it means the first tag was picked, and the
                        // adapter is refreshed.
                        if (position == 0 && id == 1L) {
                            adapter.notifyDataSetChanged()
                        }

                        (view as TextView).text = adapter.getItem(position)
                        // Both the closed spinner's row and the rows the adapter draws afterwards
                        // switch to the pressed text color.
                        if (colorChangeOnPress) {
                            view.setTextColor(colorConfiguration.textPressedColor)
                            adapter.setTextColor(colorConfiguration.textPressedColor)
                            container?.setBackgroundColor(colorConfiguration.backgroundPressedColor)
                            spinner?.backgroundTintList = ColorStateList.valueOf(colorConfiguration.textPressedColor)
                        }

                        pressed = true

                        // Both callbacks run only when a TagClickListener is bound;
                        // onOptionSelected, if given, replaces onTagBound.
                        if (listener != null) {
                            listener?.onTagClicked(this@TagView)
                            if (onOptionSelected != null) {
                                onOptionSelected.invoke(searchFilterType, position)
                            } else {
                                listener?.onTagBound(searchFilterType, position)
                            }
                        }
                    }

                    itemSelected = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Looks each child up only while its field is still null, so repeated calls from bind and
     * updateColors reuse the found views.
     */
    private fun findViews() {
        if (textView == null) {
            textView = findViewById(R.id.tagTextView)
        }

        if (spinner == null) {
            spinner = findViewById(R.id.searchTagSpinner)
        }

        if (container == null) {
            container = findViewById(R.id.searchTagContainer)
        }
    }

    /**
     * Reapplies the colors for the current pressed flag, for example after the configuration
     * changes.
     */
    private fun updateColors() {
        findViews()
        if (pressed) {
            showPressedState()
        } else {
            showDefaultState()
        }
    }

    /**
     * Plain tags return the label text. Spinner entries starting with Grade become identifiers:
     * "Grade 5" trims to 7 characters, so its space becomes "_0", giving "grade_05", while "Grade
     * 10" gives "grade_10". Other entries are returned as shown.
     */
    fun getTagString(): String {
        if (!hasOptions) {
            return textView?.text.toString()
        }

        var spinnerSelectedItem = spinner?.selectedItem as String

        if (spinnerSelectedItem.startsWith("Grade")) {
            spinnerSelectedItem = if (spinnerSelectedItem.trim { it <= ' ' }.length == 7) {
                spinnerSelectedItem.replace(" ", "_0")
            } else {
                spinnerSelectedItem.replace(" ", "_")
            }
            spinnerSelectedItem = spinnerSelectedItem.lowercase(Locale.getDefault())
        }
        return spinnerSelectedItem
    }

    /**
     * Shows the label when tagString is given, otherwise the spinner; a non-null tags list still
     * turns on options and builds the spinner list.
     */
    fun bind(listener: TagClickListener?, tagString: String?, tags: List<SignificantTag>?, filterType: SearchFilterType?, optionType: OptionType, removeTitle: Boolean, selectedItemIndex: Int, onOptionSelected: ((search: SearchFilterType?, position: Int) -> Unit?)?) {
        this.listener = listener
        this.searchFilterType = filterType
        findViews()
        if (tagString != null) {
            textView?.text = tagString
            textView?.visibility = View.VISIBLE
        } else {
            spinner?.visibility = View.VISIBLE
        }

        setCardBackgroundColor(colorConfiguration.defaultBackgroundColor)

        hasOptions = tags != null
        if (tags != null) {
            setOptions(tags, optionType, removeTitle, selectedItemIndex, onOptionSelected)
        }
    }

    /**
     * Same as the full bind with selected index 0, which only matters for DYNAMIC_TITLE_TYPE.
     */
    fun bind(listener: TagClickListener?, tagString: String?, tags: List<SignificantTag>?, filterType: SearchFilterType?, optionType: OptionType, removeTitle: Boolean, onOptionSelected: ((search: SearchFilterType?, position: Int) -> Unit?)?) {
        bind(listener, tagString, tags, filterType, optionType, removeTitle, 0, onOptionSelected)
    }

    fun hasOptions(): Boolean {
        return hasOptions
    }

    /**
     * While an options tag is pressed and press coloring is on, the card takes each touch gesture
     * itself, so the gesture no longer reaches the spinner.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (hasOptions && isPressed && colorChangeOnPress) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Options tags color the inner container, the adapter text and the spinner arrow; plain tags
     * color the card and the label.
     */
    fun showPressedState() {
        pressed = true
        if (hasOptions) {
            container?.setBackgroundColor(colorConfiguration.backgroundPressedColor)
            val adapter = spinner?.adapter as? RenvoriaArrayAdapter<*>
            adapter?.setTextColor(colorConfiguration.textPressedColor)
            spinner?.backgroundTintList = ColorStateList.valueOf(colorConfiguration.textPressedColor)
        } else {
            setCardBackgroundColor(colorConfiguration.backgroundPressedColor)
            textView?.setTextColor(colorConfiguration.textPressedColor)
            pressed = true
        }
    }

    override fun isPressed(): Boolean {
        return pressed
    }

    /**
     * The arguments arrive in a different order from the ColorConfiguration constructor and are
     * passed on in the order of its fields.
     */
    fun setColorValues(defaultBackgroundColor: Int, defaultTextColor: Int, textPressedColor: Int, spinnerBackgroundColor: Int, backgroundPressedColor: Int) {
        this.colorConfiguration = ColorConfiguration(defaultBackgroundColor, backgroundPressedColor, defaultTextColor, textPressedColor, spinnerBackgroundColor)
        updateColors()
    }

    /**
     * Mirrors showPressedState using the default colors, and clears the pressed flag.
     */
    fun showDefaultState() {
        pressed = false
        if (hasOptions) {
            container?.setBackgroundColor(colorConfiguration.defaultBackgroundColor)
            val adapter = spinner?.adapter as? RenvoriaArrayAdapter<*>
            adapter?.setTextColor(colorConfiguration.defaultTextColor)
            spinner?.backgroundTintList = ColorStateList.valueOf(colorConfiguration.defaultTextColor)
        } else {
            setCardBackgroundColor(colorConfiguration.defaultBackgroundColor)
            textView?.setTextColor(colorConfiguration.defaultTextColor)
            pressed = false
        }
    }

    fun getSearchFilterType(): SearchFilterType? {
        return searchFilterType
    }

    /**
     * Read at each selection and touch, so a change affects only later events.
     */
    fun setColorChangeOnPress(override: Boolean) {
        colorChangeOnPress = override
    }

    /**
     * Stores the configuration and immediately repaints for the current pressed state.
     */
    fun setColors(colorConfiguration: ColorConfiguration) {
        this.colorConfiguration = colorConfiguration
        updateColors()
    }

    fun getColorConfiguration(): ColorConfiguration {
        return colorConfiguration
    }

    /**
     * Keeps the spinner count equal to the tag count whether or not the title entry is still in
     * the list.
     */
    private inner class TagSpinnerAdapter(context: Context, resource: Int, objects: MutableList<String>) :
            RenvoriaArrayAdapter<String>(context, resource, objects) {

        /**
         * True while the first list entry is the title.
         */
        private var showTitle = true

        /**
         * Drops entry 0 with change notification switched off around the removal, so the removal
         * itself does not announce a data change.
         */
        fun removeTitle() {
            showTitle = false
            setNotifyOnChange(false)
            remove(getItem(0))
            setNotifyOnChange(true)
        }

        /**
         * While the title is present, the last entry is left out of the count: [Grade, A, B, C]
         * counts 3, and after removal [A, B, C] also counts 3.
         */
        override fun getCount() = if (!showTitle) {
            super.getCount()
        } else {
            super.getCount() - 1
        }

        override fun getDropDownView(position: Int, convertView: android.view.View?, parent: ViewGroup): android.view.View {
            if (showTitle) { // Title is dropped once the dropdown is shown
                removeTitle()
            }
            return super.getDropDownView(position, convertView, parent)
        }

        /**
         * After the title is removed, ids shift by one so each tag keeps the id of its index in
         * the list with the title: A at position 0 gets id 1.
         */
        override fun getItemId(position: Int): Long {
            return if (!showTitle) {
                (position + 1).toLong()
            } else {
                position.toLong()
            }
        }
    }
}
