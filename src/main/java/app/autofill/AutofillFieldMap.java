package app.autofill;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

public final class AutofillFieldMap {
    /**
     * Insertion-ordered, and getFields hands out this same map.
     */
    private final Map fields = new LinkedHashMap<>();

    public final Map getFields() {
        return this.fields;
    }

    public final Unit getField(int id, String hint) {
        // passes the entry registered under this id to a shared helper
        android.support.v4.media.session.b_2.a(this.fields.get(id));
        return null;
    }
}
