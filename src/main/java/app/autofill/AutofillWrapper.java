/*
 * Ties a View to the platform AutofillManager and to an AutofillFieldMap. The constructor either
 * finishes with a manager in place or throws, so every built instance has a non-null manager. The
 * getters return the objects captured at construction.
 */
package app.autofill;

import android.view.View;
import android.view.autofill.AutofillManager;

public final class AutofillWrapper implements AutofillTarget {
    private final View view;
    private final AutofillFieldMap fieldMap;
    private final AutofillManager autofillManager;

    public AutofillWrapper(View view, AutofillFieldMap fieldMap) {
        this.view = view;
        this.fieldMap = fieldMap;
        // The manager comes from the view's own context. A missing service ends construction with
        // IllegalStateException, and in that case the view's autofill importance is left
        // unchanged.
        AutofillManager manager = this.view.getContext().getSystemService(AutofillManager.class);
        if (manager == null) {
            throw new IllegalStateException(("Autofill service could not be located.").toString());
        } else {
            this.autofillManager = manager;
            this.view.setImportantForAutofill(1);
        }
    }

    public final AutofillManager getAutofillManager() {
        return this.autofillManager;
    }

    public final AutofillFieldMap getFieldMap() {
        return this.fieldMap;
    }

    public final View getView() {
        return this.view;
    }
}
