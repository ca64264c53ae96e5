/*
 * Describes each prompt dialog by three resources: a StringResolver for the prompt text and string
 * resource ids for the primary and secondary buttons. All three are fixed per constant and read
 * through getters. Only the first constant wraps a plain string; the other four wrap R.plurals
 * resources, whose wording Android chooses by a quantity.
 */
package jalrarel;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import app.ui.widgets.StringResolver;

public enum ZendaRioDialogPrompt {
    /**
     * Both close prompts use the same secondary button string, ai_creator_button_close_generator.
     * Only this one offers select questions as its primary button.
     */
    CLOSE_AI_CREATOR_NO_QUESTIONS_SELECTED(new StringResolver.Regular(R.string.ai_creator_prompt_select_questions_before_closing_generator), R.string.ai_creator_button_select_questions, R.string.ai_creator_button_close_generator),
    CLOSE_AI_CREATOR_AT_LEAST_ONE_QUESTION_SELECTED(new StringResolver.Plural(R.plurals.ai_creator_prompt_add_selected_questions_before_closing_generator), R.string.ai_creator_button_add_selected_questions, R.string.ai_creator_button_close_generator),
    /**
     * This constant and the next two share one plurals prompt and one primary button. This one
     * differs only by its generate-new-results secondary button.
     */
    FOCUS_QUERY_WITH_GENERATE_BUTTON(new StringResolver.Plural(R.plurals.ai_creator_prompt_add_selected_questions_before_generating_new_results), R.string.ai_creator_button_add_selected_questions, R.string.ai_creator_button_generate_new_results),
    FOCUS_QUERY_WITH_SKIP_BUTTON(new StringResolver.Plural(R.plurals.ai_creator_prompt_add_selected_questions_before_generating_new_results), R.string.ai_creator_button_add_selected_questions, R.string.ai_creator_button_skip),
    /**
     * Holds exactly the same three values as FOCUS_QUERY_WITH_SKIP_BUTTON, so the two can be told
     * apart only by the constant itself, not by its resources.
     */
    CLEAR_QUERY(new StringResolver.Plural(R.plurals.ai_creator_prompt_add_selected_questions_before_generating_new_results), R.string.ai_creator_button_add_selected_questions, R.string.ai_creator_button_skip);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final StringResolver promptTextResource;
    private final int primaryButtonTextStringResId;
    private final int secondaryButtonTextStringResId;

    ZendaRioDialogPrompt(StringResolver promptTextResource, int primaryButtonTextStringResId, int secondaryButtonTextStringResId) {
        this.promptTextResource = promptTextResource;
        this.primaryButtonTextStringResId = primaryButtonTextStringResId;
        this.secondaryButtonTextStringResId = secondaryButtonTextStringResId;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getPrimaryButtonTextStringResId() {
        return this.primaryButtonTextStringResId;
    }

    public final StringResolver getPromptTextResource() {
        return this.promptTextResource;
    }

    public final int getSecondaryButtonTextStringResId() {
        return this.secondaryButtonTextStringResId;
    }
}
