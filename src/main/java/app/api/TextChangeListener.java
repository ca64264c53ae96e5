/*
 * Mirrors Android's TextWatcher callbacks, but each callback also receives a Context as its last
 * argument.
 */
package app.api;

import android.content.Context;
import android.text.Editable;

public interface TextChangeListener {
    void afterTextChanged(Editable editable, Context context);

    void beforeTextChanged(CharSequence text, int start, int count, int after, Context context);

    void onTextChanged(CharSequence text, int start, int before, int count, Context context);
}
