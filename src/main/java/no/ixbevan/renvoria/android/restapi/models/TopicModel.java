/*
 * Mutable topic with an id, image URL, display label, per-key labels and a parent given as a
 * String. Every field starts null and is changed only through its setter.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.Map;

public final class TopicModel {
    public static final int $stable = 8;

    private String id;
    private String imageUrl;
    /**
     * A boxed Integer, so an absent index stays null rather than 0; unboxing it without a null
     * check throws NullPointerException.
     */
    private Integer index;
    private String label;
    private Map<String, String> labels;
    /**
     * Stored as a String rather than a TopicModel, so this holds no reference to a parent object.
     */
    private String parent;

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Integer getIndex() {
        return this.index;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Map<String, String> getLabels() {
        return this.labels;
    }

    public final String getParent() {
        return this.parent;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setIndex(Integer index) {
        this.index = index;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLabels(Map<String, String> labels) {
        this.labels = labels;
    }

    public final void setParent(String parent) {
        this.parent = parent;
    }

}
