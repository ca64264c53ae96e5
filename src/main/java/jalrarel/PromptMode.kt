/*
 * Lists the prompts the scanner can show; each one links a header string, a body resolver and
 * button labels.
 */
package jalrarel

import app.ui.widgets.StringResolver
import com.renvoria.kids.R

internal enum class PromptMode(
    val promptHeaderResource: Int,
    val promptTextResource: StringResolver,
    val primaryButtonTextStringResId: Int,
    val secondaryButtonTextStringResId: Int?,
) {
    /**
     * The body is resolved as a plural, and both a primary and a secondary button are set.
     */
    CLOSE_NOTES_SCANNER_YOU_WILL_LOOSE_CONTENT(
        promptHeaderResource = R.string.notes_scanner_prompt_continue_to_exit,
        promptTextResource = StringResolver.Plural(R.plurals.notes_scanner_prompt_you_will_loose_content),
        primaryButtonTextStringResId = R.string.cancel,
        secondaryButtonTextStringResId = R.string.exit,
    ),
    /**
     * With the secondary label null, this prompt offers only the one button.
     */
    TEXT_RECOGNITION_FAILED(
        promptHeaderResource = R.string.notes_scanner_prompt_text_recognition_failed,
        promptTextResource = StringResolver.Regular(R.string.notes_scanner_prompt_image_text_is_unreadable),
        primaryButtonTextStringResId = R.string.ok,
        secondaryButtonTextStringResId = null,
    ),
    ;
    companion object {
        /**
         * Scans entries for an exact, case-sensitive name match and returns null for unknown names
         * rather than throwing as valueOf would.
         */
        fun fromName(name: String): PromptMode? {

            entries.forEach {
                if(it.name == name){
                    return it
                }
            }
            return null
        }
    }
}
