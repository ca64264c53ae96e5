/*
 * Mutable bundle of tag lists: banned terms, grades, languages, subjects and topics. Each list
 * starts null, and the getters return it without a default. subjects has a getter but no setter,
 * so it stays null unless written without a setter.
 */
package no.ixbevan.renvoria.android.restapi.models;

import java.util.List;

public final class TagsModel {
    public static final int $stable = 8;

    private List<String> bannedTerms;
    private List<GradeModel> grades;
    private List<String> languages;
    private List<SubjectModel> subjects;
    private List<TopicModel> topics;

    public final List<String> getBannedTerms() {
        return this.bannedTerms;
    }

    public final List<GradeModel> getGrades() {
        return this.grades;
    }

    public final List<String> getLanguages() {
        return this.languages;
    }

    public final List<SubjectModel> getSubjects() {
        return this.subjects;
    }

    public final List<TopicModel> getTopics() {
        return this.topics;
    }

    public final void setBannedTerms(List<String> bannedTerms) {
        this.bannedTerms = bannedTerms;
    }

    public final void setGrades(List<GradeModel> grades) {
        this.grades = grades;
    }

    public final void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public final void setTopics(List<TopicModel> topics) {
        this.topics = topics;
    }
}
