/*
 * Describes one tag entry with a key, text, document count and score; the score is fixed at
 * construction while the other three can be replaced through setters.
 */
package no.ixbevan.renvoria.android.common.data.model;

import androidx.annotation.Keep;

@Keep
public final class SignificantTagModel {
    /**
     * These are boxed types that may hold null, so callers must check before unboxing
     * documentCount or score.
     */
    private Integer documentCount;
    private String key;
    /**
     * This is the only field without a setter, so a score never changes after the constructor.
     */
    private final Float score;
    private String text;

    public SignificantTagModel(String key, String text, Integer documentCount, Float score) {
        this.key = key;
        this.text = text;
        this.documentCount = documentCount;
        this.score = score;
    }

    public final Integer getDocumentCount() {
        return this.documentCount;
    }

    public final String getKey() {
        return this.key;
    }

    public final Float getScore() {
        return this.score;
    }

    public final String getText() {
        return this.text;
    }

    public final void setDocumentCount(Integer documentCount) {
        this.documentCount = documentCount;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
