/*
 * Visual presets for answer feedback. Each gives an optional icon drawable, background, title,
 * text and button color resources, and a text size in sp.
 */
package no.ixbevan.renvoria.android.game;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnswerFeedbackStyle {
    /**
     * The only style with a 32 sp text size; the other four use 20.
     */
    CORRECT(
            R.drawable.ic_answer_correct_light,
            R.color.green1,
            R.color.green2,
            R.color.green1,
            R.color.green2,
            32.0f
    ),
    INCORRECT(
            R.drawable.ic_incorrect,
            R.color.red1,
            R.color.red2,
            R.color.colorText1,
            R.color.gray1,
            20.0f
    ),
    ALMOST(
            R.drawable.ic_stamp_almost,
            R.color.blue1,
            R.color.blue2,
            R.color.blue2,
            R.color.blue2,
            20.0f
    ),
    /**
     * NEUTRAL and FEEDBACK pass null for the icon, which is why the icon is a boxed Integer.
     */
    NEUTRAL(
            null,
            R.color.blue1,
            R.color.blue2,
            R.color.colorText1,
            R.color.blue2,
            20.0f
    ),
    FEEDBACK(
            null,
            R.color.blue2,
            R.color.blue2,
            R.color.blue2,
            R.color.blue2,
            20.0f
    );
    private static final EnumEntries<AnswerFeedbackStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int backgroundColor;
    private final int buttonColor;
    private final Integer icon;
    private final int textColor;
    private final float textSizeSp;
    private final int titleColor;

    /**
     * Argument order is icon, background, title, text, button, size. This differs from the field
     * declaration order, so match entries against this list.
     */
    AnswerFeedbackStyle(
            Integer icon,
            int backgroundColor,
            int titleColor,
            int textColor,
            int buttonColor,
            float textSizeSp
    ) {
        this.icon = icon;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.buttonColor = buttonColor;
        this.textSizeSp = textSizeSp;
    }

    public static EnumEntries<AnswerFeedbackStyle> getEntries() {
        return $ENTRIES;
    }

    public static void getTextSizeSp$annotations() {
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getButtonColor() {
        return this.buttonColor;
    }

    /**
     * Returns null rather than 0 when a style has no icon, so unboxing it without a check throws
     * NullPointerException.
     */
    public final Integer getIcon() {
        return this.icon;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final float getTextSizeSp() {
        return this.textSizeSp;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }
}
