/*
 * Immutable subject node that forms a tree through its children. Each node has an id, a default
 * label and hashtag, per-key label and hashtag maps, and an image URL. Every field is set once in
 * the constructor, and the list and maps are kept as the passed references, so later changes to
 * them through the caller show here.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;
import java.util.Map;

public final class SubjectModel {
    public static final int $stable = 8;

    private final List<SubjectModel> children;
    private final String hashtag;
    private final Map<String, String> hashtags;
    private final String id;
    private final String imageUrl;
    private final String label;
    private final Map<String, String> labels;

    /**
     * Arguments are stored without null checks, so any of them, including children, may be null.
     */
    public SubjectModel(String id, String label, Map<String, String> labels, String hashtag, Map<String, String> hashtags, List<SubjectModel> children, String imageUrl) {
        this.id = id;
        this.label = label;
        this.labels = labels;
        this.hashtag = hashtag;
        this.hashtags = hashtags;
        this.children = children;
        this.imageUrl = imageUrl;
    }

    public final List<SubjectModel> getChildren() {
        return this.children;
    }

    public final String getHashtag() {
        return this.hashtag;
    }

    public final Map<String, String> getHashtags() {
        return this.hashtags;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Map<String, String> getLabels() {
        return this.labels;
    }
}
