/*
 * Paged list of results with a cursor and a total hit count, filled through setters. @Keep stops
 * shrinking tools from removing or renaming the class, which matters when fields are mapped by
 * name at runtime.
 */
package no.ixbevan.renvoria.android.restapi.models;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class ResultPayloadModel {
    public static final int $stable = 8;

    private String cursor;
    /**
     * Stays null until set. Unlike the card payload, this class gives no empty-list fallback.
     */
    private List<ResultModel> entities;
    private int totalHits;

    public final String getCursor() {
        return this.cursor;
    }

    public final List<ResultModel> getEntities() {
        return this.entities;
    }

    public final int getTotalHits() {
        return this.totalHits;
    }

    public final void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public final void setEntities(List<ResultModel> entities) {
        this.entities = entities;
    }

    public final void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }
}
