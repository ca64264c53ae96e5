package no.ixbevan.renvoria.android.restapi.models;

import java.util.Map;

/**
 * Grade entry of the tags config: an id, a label and its translations by language code.
 */
public final class GradeModel {
    private String id;
    private String label;
    private Map<String, String> labels;

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Map<String, String> getLabels() {
        return this.labels;
    }
}
