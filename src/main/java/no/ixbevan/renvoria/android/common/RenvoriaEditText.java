/*
 * An EditText that draws extra content over its text: an optional hint above the field, a
 * remaining-character counter and a label decorator. It swaps between a text typeface and a hint
 * typeface depending on whether the field is empty. startInput or startInputWithMode must be
 * called before editing, since that is where the focus, editor-action and text-change listeners
 * are installed and where the restore hint and return-focus view are captured. A positive minimum
 * text size acts as a ceiling on the applied text size, and the requested size is kept in
 * textSizePx so it can be reapplied.
 */
package no.ixbevan.renvoria.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvoria.kids.R;

import app.android.DimensionUtils;
import app.android.TextKtKt;
import app.android.TextViewKtKt;
import app.api.LocaleUtilsKt;
import app.api.ViewExtensionsKtKt;
import fonts.FontUtils;
import fonts.FontWeight;
import app.navigation.StyleableIds;
import app.ui.widgets.LabelBase;

import no.ixbevan.renvoria.android.application.RenvoriaApplication;

public class RenvoriaEditText extends AppCompatEditText {
    /**
     * Run on each focus gain, after any limit announcement and before the hint is cleared.
     */
    Runnable focusGainedRunnable;
    /**
     * Set by startInputWithMode to refocus the return view; run when the back key reaches
     * onKeyPreIme.
     */
    Runnable refocusRunnable;
    /**
     * A value of 0 turns off both the counter and the decorator in onDraw.
     */
    int remainingTextColor;
    View returnFocusView;
    private String aboveHint;
    private Paint abovePaint;
    private boolean aboveHintAlways;
    private boolean aboveHintEnabled;
    private Paint remainingPaint;
    private LabelBase decorator;
    private CharSequence defaultHint;
    /**
     * When true, IME_ACTION_DONE or an Enter key-down hides the keyboard and consumes the action.
     */
    private boolean dismissOnDone = true;
    private IntPairListener selectionListener;
    /**
     * Can only lower the effective limit below the LengthFilter maximum, because
     * getRemainingCharacterCount takes the smaller of the two.
     */
    private int softMaxLength = Integer.MAX_VALUE;
    /**
     * Left null until set explicitly or defaulted in startInputWithMode; handleFocusChange unboxes
     * it, so it must be set before focus changes.
     */
    private Boolean showHintWhenFocused;
    private Typeface font;
    private Typeface hintFont;
    private boolean counterHidden;
    private int counterPadding;
    private boolean textHidden;
    /**
     * The text size last requested, in pixels, before the minTextSize cap is applied.
     */
    int textSizePx;
    int minTextSize = 0;

    public RenvoriaEditText(Context context) {
        super(context);
    }

    public void setFont(int res) {
        setFont(FontUtils.getFont(getContext(), res));
    }

    public void setHintFont(int res) {
        setHintFont(FontUtils.getFont(getContext(), res));
    }

    public RenvoriaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        remainingTextColor = context.getResources().getColor(R.color.gray4);

        // Index 1 is the custom-font flag, 2 bold, 4 a font resource, 5 counter hidden, 6 minimum
        // size, 7 counter padding, 8 above-hint enabled, 0 always show it, 3 the above-hint text.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.attrIds109, 0, 0);
        boolean customFont = a.getBoolean(1, false);
        boolean bold = a.getBoolean(2, false);
        // A weighted typeface is used only when the custom-font flag is set; otherwise the font
        // comes from a resource, falling back to the bold or regular string resource.
        Typeface font = resolveTypeface(customFont, bold);
        if (font != null) {
            setFont(font);
            setHintFont(font);
        } else {
            int defaultFont = bold ? R.string.renvoriaFontBold : R.string.renvoriaFont;
            int fontResource = a.getResourceId(4, defaultFont);
            setFont(fontResource);
            setHintFont(fontResource);
        }
        counterHidden = a.getBoolean(5, false);
        // Defaults to 2dp, for example 6px at a density of 3.
        counterPadding = a.getDimensionPixelSize(7, (int) (2 * getResources().getDisplayMetrics().density));
        minTextSize = a.getDimensionPixelSize(6, 0);
        aboveHintEnabled = a.getBoolean(8, false);
        aboveHintAlways = a.getBoolean(0, false);
        aboveHint = a.getString(3);
        a.recycle();
        TextViewKtKt.scaleShadow(this);

        // Records the size inflated from XML before any cap, so setMinTextSize can reapply it
        // later.
        textSizePx = (int) getTextSize();
        if (minTextSize > 0 && minTextSize < textSizePx) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    /**
     * Stores the typeface for non-empty text and applies it only when text is already present, so
     * the hint typeface stays while the field is empty.
     */
    private void setFont(Typeface font) {
        this.font = font;
        if (getText() != null && getText().length() > 0) {
            applyTypeface(this.font);
        }
    }

    private void setHintFont(Typeface font) {
        this.hintFont = font;
        if (getText() == null || getText().length() == 0) {
            applyTypeface(this.hintFont);
        }
    }

    /**
     * Reads the limit from the first LengthFilter; 0 means there is none, which also hides the
     * counter.
     */
    private int getMaxLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 0;
    }

    private Paint createPaint(int color, float textSize) {
        Paint paint = new Paint();
        paint.setTypeface(FontUtils.getFont(getContext(), R.string.renvoriaFontBold));
        paint.setColor(color);
        paint.setTextSize(textSize);
        return paint;
    }

    private void drawAboveHint(Canvas canvas) {
        // An explicit above-hint wins over the hint captured at startInputWithMode.
        CharSequence hint = aboveHint != null ? aboveHint : defaultHint;
        if (TextUtils.isEmpty(hint)) {
            return;
        }

        if (abovePaint == null) {
            abovePaint = createPaint(Color.WHITE, DimensionUtils.dpToPx(16));
            abovePaint.setAntiAlias(true);
        }

        float hintLength = abovePaint.measureText(hint.toString());
        // Left-aligned in non-Arabic locales and right-aligned otherwise; the scroll offset keeps
        // the text fixed to the visible area while the content scrolls.
        float horizontalPosition = LocaleUtilsKt.isNotArabic() ? (float) getScrollX() : canvas.getWidth() - hintLength + getScrollX();
        // A baseline 12dp above the scrolled top places the hint above the field's own content.
        canvas.drawText(hint.toString(), horizontalPosition, getScrollY() + DimensionUtils.dpToPx(-12), abovePaint);
    }

    private void drawRemainingCount(Canvas canvas, int remaining) {
        // The paint is created lazily and reset by setRemainingCharacterTextColor so it picks up a
        // new colour.
        String remainingText = TextKtKt.format("%d", remaining);
        if (remainingPaint == null) {
            remainingPaint = createPaint(remainingTextColor, DimensionUtils.dpToPx(12));
        }
        float measurement = remainingPaint.measureText(remainingText);
        // Baseline sits counterPadding plus 10dp below the top, for example 6 + 30 = 36px at
        // density 3.
        int textSpace = counterPadding + (int) DimensionUtils.dpToPx(10);
        // Right-aligned with counterPadding from the edge for non-Arabic locales, otherwise at the
        // left edge.
        float position = LocaleUtilsKt.isNotArabic() ? (canvas.getWidth() - measurement - counterPadding + getScrollX()) : getScrollX();

        canvas.drawText(remainingText, position, textSpace + getScrollY(), remainingPaint);
    }

    private Typeface resolveTypeface(boolean customFont, boolean bold) {
        if (!customFont) {
            return null;
        }

        return FontUtils.getWeightedFont(getContext(), bold ? FontWeight.BOLD : FontWeight.NORMAL);
    }

    private boolean isCounterVisible() {
        // Same conditions that onDraw uses to draw the counter, used here to decide on
        // accessibility announcements.
        return !counterHidden && remainingTextColor != 0 && hasFocus() && getMaxLength() > 0;
    }

    public int getRemainingCharacterCount() {
        if (getText() == null) {
            return 0;
        }
        // For example, with no soft limit, a LengthFilter of 40 and 15 characters, this gives 40 -
        // 15 = 25; without a LengthFilter the result is 0 minus the length.
        return Math.min(softMaxLength, getMaxLength()) - getText().length();
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // After hiding the keyboard, focus moves to the return view and a focused event is sent so
        // accessibility services re-read the current view.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        if (returnFocusView != null) {
            returnFocusView.requestFocus();
        }
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    public void startInput(String value, View returnFocusView, Runnable runnable) {
        // Number input is given no keyboard mode, so its IME options and input type stay as they
        // are.
        boolean isNumberInput = (getInputType() & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER;
        startInputWithMode(value, returnFocusView, runnable, !isNumberInput);
    }

    public void startInputWithMode(String value, View returnFocusView, Runnable runnable, boolean isKeyboard) {
        this.returnFocusView = returnFocusView;
        // The current hint is captured so it can be restored when focus is lost.
        defaultHint = getHint();
        if (value != null && !value.isEmpty()) {
            setText(value);
        }
        refocusRunnable = () -> focusView(returnFocusView);

        boolean isNumberInput = (getInputType() & InputType.TYPE_CLASS_NUMBER) == InputType.TYPE_CLASS_NUMBER;
        if (showHintWhenFocused == null) {
            // Defaults to showing the hint while focused for number fields and hiding it for text
            // fields.
            showHintWhenFocused = isNumberInput;
        }
        if (isKeyboard) {
            setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Text input with capitalised sentences, keeping only the no-suggestions flag
            setRawInputType((getInputType() & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        }
        setOnFocusChangeListener((view, hasfocus) -> handleFocusChange(runnable, view, hasfocus));
        setOnEditorActionListener((view, actionId, event) -> handleEditorAction(view, actionId, event));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches typeface as soon as the field becomes empty or non-empty, before the
                // count is announced.
                applyFontForLength(RenvoriaEditText.this, s.length());
                if (shouldAnnounceRemaining(RenvoriaEditText.this) && RenvoriaApplication.isTabletDevice()) {
                    int charactersRemaining = getRemainingCharacterCount();
                    // Negative counts, as when the text exceeds the soft limit, are not announced.
                    if (charactersRemaining >= 0) {
                        announceForAccessibility(TextKtKt.format(getResources().getString(R.string.characters_remaining), String.valueOf(charactersRemaining)));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private static void focusView(View viewToFocus) {
        if (viewToFocus == null) {
            return;
        }
        viewToFocus.requestFocus();
    }

    private void handleFocusChange(Runnable runnable, View view, boolean hasFocus) {
        if (hasFocus) {
            if (isCounterVisible() && RenvoriaApplication.isTabletDevice()) {
                // The 100ms delay lets the limit announcement come after the focus announcement.
                ViewExtensionsKtKt.announceForAccessibilityDelayed(this, TextKtKt.format(getResources().getString(R.string.limit_of_characters), String.valueOf(getMaxLength())), 100L);
            }
            if (focusGainedRunnable != null) {
                focusGainedRunnable.run();
            }
            if (!showHintWhenFocused) {
                setHint("");
            }
        } else {
            // The restore hint is put back before the caller's runnable runs on focus loss.
            if (!showHintWhenFocused) {
                setHint(defaultHint);
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action DONE from the IME and a hardware Enter key-down are handled the same way; Enter
        // key-up events fall through and return false.
        if (dismissOnDone && (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            dismissKeyboard();
            return true;
        }
        return false;
    }

    private void applyTypeface(Typeface typeface) {
        if (typeface == null) {
            return;
        }
        setTypeface(typeface);
    }

    private void updateFontForLength(int length) {
        // Typefaces are compared by reference, so setTypeface is called only when the typeface
        // actually needs to change.
        if (getTypeface() != font && length > 0) {
            applyTypeface(font);
        } else if (getTypeface() != hintFont && length == 0) {
            applyTypeface(hintFont);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!textHidden) {
            // With text hidden, only the above-hint, counter and decorator are drawn.
            super.onDraw(canvas);
        }
        if (aboveHintEnabled && (aboveHintAlways || hasFocus())) {
            drawAboveHint(canvas);
        }
        // The counter and decorator appear only while focused and with a non-zero counter colour.
        if (hasFocus() && remainingTextColor != 0) {
            if (getMaxLength() > 0 && !counterHidden) {
                drawRemainingCount(canvas, getRemainingCharacterCount());
            }
            if (decorator != null) {
                decorator.drawLabel(canvas, getScrollX(), getScrollY());
            }
        }
    }

    static boolean shouldAnnounceRemaining(RenvoriaEditText editText) {
        return editText.isCounterVisible();
    }

    static void applyFontForLength(RenvoriaEditText editText, int length) {
        editText.updateFontForLength(length);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The super result is returned unchanged, so refocusing on back does not stop normal back
        // handling.
        boolean onKeyPreIme = super.onKeyPreIme(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK && refocusRunnable != null) {
            refocusRunnable.run();
        }

        return onKeyPreIme;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selectionListener != null) {
            selectionListener.onValuesChanged(selStart, selEnd);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Converts the size to pixels first so it can be compared with minTextSize, which is kept
        // in pixels.
        textSizePx = (int) TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // A positive minTextSize smaller than the requested size is used instead
        if (minTextSize <= 0 || minTextSize >= textSizePx) {
            super.setTextSize(unit, size);
        } else {
            // For example, a request of 40px with minTextSize 30px applies 30px, while textSizePx
            // keeps 40.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    public void setMinTextSize(int unit, float size) {
        this.minTextSize = (int) TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        // Reapplies the stored requested size so the new cap takes effect right away.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    public void setAboveHint(String aboveHint) {
        this.aboveHint = aboveHint;
    }

    public void setDecorator(LabelBase decorator) {
        this.decorator = decorator;
    }

    public void setDefaultHintText(CharSequence defaultHint) {
        this.defaultHint = defaultHint;
        // Also updates the hint that focus loss restores.
        setHint(defaultHint);
    }

    public void setDismissOnDone(boolean dismissOnDone) {
        this.dismissOnDone = dismissOnDone;
    }

    public void setMaxLength(int newLength) {
        // A request equal to the current limit is ignored; with no LengthFilter present, that
        // includes a request for 0.
        int existingLength = getMaxLength();
        if (newLength == existingLength) {
            return;
        }
        InputFilter[] inputFilters = getFilters();
        int indexOfLengthFilter = -1;
        for (int i = 0; i < inputFilters.length; i++) {
            InputFilter filter = inputFilters[i];
            if (filter instanceof InputFilter.LengthFilter) {
                indexOfLengthFilter = i;
                break;
            }
        }
        // With no LengthFilter, the array grows by one and the new filter goes in the last slot;
        // otherwise the first LengthFilter is replaced in place, keeping the others in their
        // order.
        if (indexOfLengthFilter < 0) {
            InputFilter[] filters = new InputFilter[inputFilters.length + 1];
            System.arraycopy(inputFilters, 0, filters, 0, inputFilters.length);
            inputFilters = filters;
            indexOfLengthFilter = inputFilters.length - 1;
        }

        inputFilters[indexOfLengthFilter] = new InputFilter.LengthFilter(newLength);
        setFilters(inputFilters);
    }

    public void setOnFocusGainedRunnable(Runnable focusGainedRunnable) {
        this.focusGainedRunnable = focusGainedRunnable;
    }

    public void setOnSelectionChangeListener(IntPairListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setRemainingCharacterTextColor(int remainingTextColor) {
        this.remainingTextColor = remainingTextColor;
        // Cleared so drawRemainingCount recreates the paint with the new colour.
        remainingPaint = null;
    }

    public void setShowHintWhenFocused(boolean show) {
        showHintWhenFocused = show;
    }

    public void setSoftMaxLength(int softMaxLength) {
        this.softMaxLength = softMaxLength;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Keeps the typeface in step with text set in code, which may not go through the
        // TextWatcher.
        updateFontForLength(text != null ? text.length() : 0);
    }

    public void setTextHidden(boolean textHidden) {
        this.textHidden = textHidden;
        invalidate();
    }
}
