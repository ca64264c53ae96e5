/*
 * Holds three lists of tag entries, grouped as languages, significant tags and teaching levels,
 * set once at construction and only read afterwards.
 */
package no.ixbevan.renvoria.android.common.data.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class AggregationsModel {
    private final List<SignificantTagModel> languages;
    private final List<SignificantTagModel> significantTags;
    private final List<SignificantTagModel> teachingLevels;

    /**
     * Arguments come as significantTags, languages, teachingLevels, unlike the field order; the
     * list references are stored as passed, nulls included.
     */
    public AggregationsModel(List<SignificantTagModel> significantTags, List<SignificantTagModel> languages, List<SignificantTagModel> teachingLevels) {
        this.significantTags = significantTags;
        this.languages = languages;
        this.teachingLevels = teachingLevels;
    }

    public final List<SignificantTagModel> getLanguages() {
        return this.languages;
    }

    public final List<SignificantTagModel> getSignificantTags() {
        return this.significantTags;
    }

    public final List<SignificantTagModel> getTeachingLevels() {
        return this.teachingLevels;
    }
}
